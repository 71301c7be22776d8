/*
 * Carries one faction edit from a client to the server as an action plus three string slots, each
 * of which is limited to 128 characters on the wire. The static factories decide which slots each
 * action fills and leave the rest empty. The server handler rejects senders without permission
 * level 2, applies the action to the level's faction state and marks the saved data dirty. It then
 * sends the editing player a fresh snapshot.
 */
package com.mivinor.youtwofightforme.network;

import com.mivinor.youtwofightforme.data.FactionRelation;
import com.mivinor.youtwofightforme.data.FactionSavedData;
import com.mivinor.youtwofightforme.data.FactionTemplates;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record EditFactionPacket(Action action, String first, String second, String third) implements CustomPacketPayload {
    public static final Type<EditFactionPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("you_two_fight_for_me", "edit_faction"));
    public static final StreamCodec<RegistryFriendlyByteBuf, EditFactionPacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> {
                // The enum is written first because the decoder reads the fields back in this
                // exact order: action, first, second, third.
                buffer.writeEnum(packet.action);
                // Encoding fails for a string longer than 128 characters, and the decoder enforces
                // the same limit.
                buffer.writeUtf(packet.first, 128);
                buffer.writeUtf(packet.second, 128);
                buffer.writeUtf(packet.third, 128);
            },
            buffer -> new EditFactionPacket(
                    buffer.readEnum(Action.class),
                    buffer.readUtf(128),
                    buffer.readUtf(128),
                    buffer.readUtf(128)
            )
    );

    public static EditFactionPacket create(String name) {
        return new EditFactionPacket(Action.CREATE, name, "", "");
    }

    public static EditFactionPacket delete(String factionId) {
        return new EditFactionPacket(Action.DELETE, factionId, "", "");
    }

    public static EditFactionPacket rename(String factionId, String name) {
        return new EditFactionPacket(Action.RENAME, factionId, name, "");
    }

    public static EditFactionPacket assign(String entityId, String factionId) {
        return new EditFactionPacket(Action.ASSIGN, entityId, factionId, "");
    }

    public static EditFactionPacket relation(String from, String to, FactionRelation relation) {
        // The relation is sent as its enum constant name, and the handler turns it back with
        // FactionRelation.byName.
        return new EditFactionPacket(Action.RELATION, from, to, relation.name());
    }

    public static EditFactionPacket applyTemplate() {
        // This action needs no arguments, so all three slots are empty strings.
        return new EditFactionPacket(Action.APPLY_TEMPLATE, "", "", "");
    }

    @Override
    public Type<EditFactionPacket> type() {
        return TYPE;
    }

    public static void handle(EditFactionPacket packet, IPayloadContext context) {
        // A non-server player or one below permission level 2 is ignored: nothing changes and no
        // snapshot is sent back.
        if (!(context.player() instanceof ServerPlayer player) || !player.hasPermissions(2)) {
            return;
        }

        FactionSavedData data = FactionSavedData.get(player.serverLevel());
        switch (packet.action) {
            // The given name is passed as both arguments to createFaction.
            case CREATE -> data.state().createFaction(packet.first, packet.first);
            case DELETE -> data.state().deleteFaction(packet.first);
            case RENAME -> data.state().renameFaction(packet.first, packet.second);
            case ASSIGN -> data.state().assignEntity(packet.first, packet.second);
            case RELATION -> data.state().setRelation(packet.first, packet.second, FactionRelation.byName(packet.third));
            case APPLY_TEMPLATE -> FactionTemplates.applyVanillaDefaults(data.state());
        }
        // Runs after every action so the change is persisted with the level's saved data.
        data.changed();
        // Only the editing player gets the updated state, with openScreen false.
        FactionNetwork.sendSnapshot(player, false);
    }

    public enum Action {
        CREATE,
        DELETE,
        RENAME,
        ASSIGN,
        RELATION,
        APPLY_TEMPLATE
    }
}
