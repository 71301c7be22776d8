/*
 * Registers the mod's three payloads and offers the helpers that send them. RequestOpenPacket and
 * EditFactionPacket go from client to server, and SyncFactionsPacket goes from server to client.
 * The server answers both requests through sendSnapshot, which serializes the whole faction state
 * of the player's level.
 */
package com.mivinor.youtwofightforme.network;

import com.mivinor.youtwofightforme.data.FactionSavedData;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class FactionNetwork {
    /**
     * This is the protocol version the payloads are registered under, and both sides must agree on
     * it.
     */
    private static final String VERSION = "1";

    private FactionNetwork() {
    }

    /**
     * Each payload's TYPE, codec and handler are bound here, and the direction is fixed by
     * playToServer or playToClient.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(VERSION);
        registrar.playToServer(RequestOpenPacket.TYPE, RequestOpenPacket.STREAM_CODEC, RequestOpenPacket::handle);
        registrar.playToServer(EditFactionPacket.TYPE, EditFactionPacket.STREAM_CODEC, EditFactionPacket::handle);
        registrar.playToClient(SyncFactionsPacket.TYPE, SyncFactionsPacket.STREAM_CODEC, SyncFactionsPacket::handle);
    }

    public static void requestOpen() {
        PacketDistributor.sendToServer(new RequestOpenPacket());
    }

    public static void sendEdit(EditFactionPacket packet) {
        PacketDistributor.sendToServer(packet);
    }

    public static void sendSnapshot(ServerPlayer player, boolean openScreen) {
        FactionSavedData data = FactionSavedData.get(player.serverLevel());
        // Each snapshot holds the full saved state, not just the change.
        PacketDistributor.sendToPlayer(player, new SyncFactionsPacket(data.state().save(), openScreen));
    }
}
