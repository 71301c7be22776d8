/*
 * Mod entry point: the constructor adds FactionNetwork.register as a mod-bus listener, registers
 * this instance on the game bus so registerCommands receives RegisterCommandsEvent, and registers
 * FactionRuntimeEvents by class so its static handlers run.
 */
package com.mivinor.youtwofightforme;

import com.mivinor.youtwofightforme.command.FactionCommand;
import com.mivinor.youtwofightforme.network.FactionNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(YouTwoFightForMe.MOD_ID)
public class YouTwoFightForMe {
    public static final String MOD_ID = "you_two_fight_for_me";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public YouTwoFightForMe(IEventBus modEventBus) {
        modEventBus.addListener(FactionNetwork::register);
        NeoForge.EVENT_BUS.register(this);
        // Registering the class rather than an instance subscribes only its static SubscribeEvent
        // methods.
        NeoForge.EVENT_BUS.register(FactionRuntimeEvents.class);
    }

    @SubscribeEvent
    public void registerCommands(RegisterCommandsEvent event) {
        FactionCommand.register(event.getDispatcher());
    }
}
