/*
 * Base for the tests that need a running server. Before each test it starts a server with no saved
 * data and logs in a level-2 operator as the local client. HostExample.loadMod guards itself, so
 * the mod loads once per JVM and only the server and player are new each time. Helpers read the
 * overworld's faction state and run the open command. They also drive whichever screen is open by
 * clicking, typing and reading its rendered rows, and they spawn mobs and tick the overworld.
 */
package com.mivinor.youtwofightforme;

import com.mivinor.youtwofightforme.data.FactionSavedData;
import com.mivinor.youtwofightforme.data.FactionState;
import com.mivinor.youtwofightforme.example.HostExample;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.BeforeEach;

/**
 * Each test gets a new server whose operator is the local client, with the mod loaded by the
 * example's own loading code.
 */
abstract class ModHostTest {
    protected MinecraftServer server;
    protected ServerPlayer operator;

    @BeforeEach
    void startServer() {
        server = HostExample.startServer(Map.of());
        operator = HostExample.login(server, 2);
    }

    /**
     * Read from the overworld's saved data on each call, so edits made through the screen or
     * packets show up at once.
     */
    protected FactionState state() {
        return FactionSavedData.get(server.overworld()).state();
    }

    protected void open() throws CommandSyntaxException {
        server.getCommandDispatcher().execute("ytffm open", operator.createCommandSourceStack());
    }

    /**
     * Null when no screen is open.
     */
    protected Screen screen() {
        return Minecraft.getInstance().screen;
    }

    protected List<String> shownLines() {
        return List.of(HostExample.show(screen()).split("\n"));
    }

    protected void click(String label) {
        HostExample.click(screen(), label);
    }

    /**
     * The edit boxes in the order the screen builds them: new faction, rename, search.
     */
    protected EditBox box(int index) {
        // The boxes are looked up again on each call, so a screen rebuilt since the last call is
        // still found; an index past the last box throws.
        return screen().children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList().get(index);
    }

    protected void typeInto(EditBox box, String text) {
        // Clicking just inside the box focuses it, so the characters typed one by one go to this
        // box and not to one focused earlier.
        screen().mouseClicked(box.x + 1, box.y + 1, 0);
        text.chars().forEach(typed -> screen().charTyped((char) typed));
    }

    protected List<String> buttonsMatching(String regex) {
        return screen().children().stream().filter(Button.class::isInstance).map(button -> button.getMessage().getString())
                .filter(label -> label.matches(regex)).toList();
    }

    protected Mob spawn(String path, double x) {
        return HostExample.spawn(server.overworld(), path, x);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Only the overworld is ticked, once per loop pass.
            server.overworld().tick();
        }
    }
}
