/*
 * Carries a full serialized faction state from server to client, along with a flag that says
 * whether the client should open the faction screen. The handler passes both values to
 * FactionClient.receiveSnapshot.
 */
package com.mivinor.youtwofightforme.network;

import com.mivinor.youtwofightforme.client.FactionClient;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncFactionsPacket(CompoundTag stateTag, boolean openScreen) implements CustomPacketPayload {
    public static final Type<SyncFactionsPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("you_two_fight_for_me", "sync_factions"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncFactionsPacket> STREAM_CODEC = StreamCodec.of(
            (buffer, packet) -> {
                // The tag is written before the boolean, and the decoder must read them in the
                // same order.
                buffer.writeNbt(packet.stateTag);
                buffer.writeBoolean(packet.openScreen);
            },
            buffer -> {
                CompoundTag state = buffer.readNbt();
                // A null tag read from the buffer becomes an empty CompoundTag, so the handler
                // never receives null.
                return new SyncFactionsPacket(state == null ? new CompoundTag() : state, buffer.readBoolean());
            }
    );

    @Override
    public Type<SyncFactionsPacket> type() {
        return TYPE;
    }

    public static void handle(SyncFactionsPacket packet, IPayloadContext context) {
        FactionClient.receiveSnapshot(packet.stateTag, packet.openScreen);
    }
}
