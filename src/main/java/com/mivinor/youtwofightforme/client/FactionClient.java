/*
 * Client side of the faction screen: a key press asks the server to open it, and each state the
 * server sends back is cached, then opens FactionControlScreen or refreshes one already shown.
 * onKey receives key input only after init has run, and OPEN_KEY has to be registered through
 * registerKeys.
 */
package com.mivinor.youtwofightforme.client;

import com.mivinor.youtwofightforme.data.FactionState;
import com.mivinor.youtwofightforme.network.EditFactionPacket;
import com.mivinor.youtwofightforme.network.FactionNetwork;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.lwjgl.glfw.GLFW;

public final class FactionClient {
    private static final String CATEGORY = "key.categories.you_two_fight_for_me";
    private static final KeyMapping OPEN_KEY = new KeyMapping(
            "key.you_two_fight_for_me.open",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_O,
            CATEGORY
    );

    /**
     * Last state received from the server; empty until the first snapshot arrives.
     */
    private static FactionState snapshot = new FactionState();

    private FactionClient() {
    }

    public static void init() {
        NeoForge.EVENT_BUS.register(FactionClient.class);
    }

    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_KEY);
    }

    public static void receiveSnapshot(CompoundTag tag, boolean openScreen) {
        snapshot = FactionState.load(tag);
        Minecraft minecraft = Minecraft.getInstance();
        if (openScreen) {
            // The screen gets a copy() result, not the cached snapshot; if openScreen is false and
            // no faction screen is shown, only the cache changes.
            minecraft.setScreen(new FactionControlScreen(snapshot.copy()));
        } else if (minecraft.screen instanceof FactionControlScreen screen) {
            screen.updateState(snapshot.copy());
        }
    }

    public static void send(EditFactionPacket packet) {
        FactionNetwork.sendEdit(packet);
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        // Loops so that every press queued since the last key event sends its own open request.
        while (OPEN_KEY.consumeClick()) {
            FactionNetwork.requestOpen();
        }
    }
}
