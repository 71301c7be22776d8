/*
 * Defines a field-free payload whose arrival triggers a faction snapshot sent back to the same
 * player.
 */
package com.mivinor.youtwofightforme.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Asks the server for a faction snapshot; only players with permission level 2 get one. */
public record RequestOpenPacket() implements CustomPacketPayload {
    public static final Type<RequestOpenPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("you_two_fight_for_me", "request_open"));
    /**
     * No fields exist, so the unit codec writes no bytes and every decode yields this one shared
     * instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestOpenPacket> STREAM_CODEC =
            StreamCodec.unit(new RequestOpenPacket());

    @Override
    public Type<RequestOpenPacket> type() {
        return TYPE;
    }

    public static void handle(RequestOpenPacket packet, IPayloadContext context) {
        // The pattern match excludes non-server players, and anyone failing the permission check
        // gets no reply.
        if (context.player() instanceof ServerPlayer player && player.hasPermissions(2)) {
            FactionNetwork.sendSnapshot(player, true);
        }
    }
}
