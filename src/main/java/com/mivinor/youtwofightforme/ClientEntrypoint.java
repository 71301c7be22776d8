/*
 * Wires client-only startup into the faction client: during client setup it queues
 * FactionClient.init to run on the main thread, and when key mappings are registered it passes the
 * event to FactionClient so the open key exists.
 */
package com.mivinor.youtwofightforme;

import com.mivinor.youtwofightforme.client.FactionClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = YouTwoFightForMe.MOD_ID, value = Dist.CLIENT)
public final class ClientEntrypoint {
    private ClientEntrypoint() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(FactionClient::init);
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        FactionClient.registerKeys(event);
    }
}
