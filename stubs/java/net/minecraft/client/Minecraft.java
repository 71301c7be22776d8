// Stand-in for Minecraft's client, part of the stand-in host (see README).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    // host: the font, the registered key mappings, and this client's player on the server
    public final Font font = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public ServerPlayer serverPlayer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    // A screen is shown at the GUI size 427 x 240.
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    // host: a key press counts a click on each mapping bound to the key, then posts the input event
    public void pressKey(int key) {
        keyMappings.forEach(mapping -> mapping.click(key));
        NeoForge.EVENT_BUS.post(new InputEvent.Key());
    }
}
