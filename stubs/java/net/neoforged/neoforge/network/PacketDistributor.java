// Stand-in for NeoForge's PacketDistributor, part of the stand-in host (see README).
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Encodes and decodes each payload through its registered codec, then calls its handler at once on
 * this thread, where NeoForge sends it over a network connection.
 */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().serverPlayer, true);
    }

    // The stand-in host runs one client: a payload for another player's client is encoded and dropped.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT, payload, player, player == Minecraft.getInstance().serverPlayer);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, PayloadRegistrar.Registered<?>> registry,
            T payload, Player player, boolean received) {
        PayloadRegistrar.Registered<T> registered = (PayloadRegistrar.Registered<T>) registry.get(payload.type().id());
        if (registered == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registered.codec().encode(buffer, payload);
        buffer.flip();
        T copy = registered.codec().decode(buffer);
        if (received) {
            registered.handler().accept(copy, () -> player);
        }
    }
}
