/*
 * Checks the mod's server-side wiring. It covers what loading registers, that the open command and
 * the O key open the screen for operators only, and that saved factions come back on a new server
 * and are shared by every level. It also checks that edits and open requests from non-operators
 * change nothing and save nothing.
 */
package com.mivinor.youtwofightforme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivinor.youtwofightforme.client.FactionClient;
import com.mivinor.youtwofightforme.client.FactionControlScreen;
import com.mivinor.youtwofightforme.data.FactionSavedData;
import com.mivinor.youtwofightforme.example.HostExample;
import com.mivinor.youtwofightforme.network.EditFactionPacket;
import com.mivinor.youtwofightforme.network.FactionNetwork;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ServerJobsTest extends ModHostTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(YouTwoFightForMe.MOD_ID, path);
    }

    @Test
    void loadRegistersPayloadsCommandAndOpenKey() {
        // The registrar's maps are static and filled once per JVM by the mod load, so they hold
        // exactly these payload ids.
        assertEquals(Set.of(id("request_open"), id("edit_faction")), PayloadRegistrar.TO_SERVER.keySet());
        assertEquals(Set.of(id("sync_factions")), PayloadRegistrar.TO_CLIENT.keySet());
        assertNotNull(server.getCommandDispatcher().getRoot().getChild("ytffm"));
        KeyMapping key = Minecraft.getInstance().keyMappings.get(0);
        assertEquals("key.you_two_fight_for_me.open", key.getName());
        assertEquals(GLFW.GLFW_KEY_O, key.getKey());
    }

    @Test
    void openCommandShowsTheServerFactionsToOperatorsOnly() throws CommandSyntaxException {
        state().createFaction("", "Red Team");
        open();
        assertInstanceOf(FactionControlScreen.class, screen());
        assertTrue(shownLines().contains("Faction Control"));
        assertTrue(shownLines().contains("> Red Team"));

        // Logging in a level-0 player replaces the operator as the local client, and the command
        // refuses it. The server's own command source is refused too.
        ServerPlayer player = HostExample.login(server, 0);
        assertThrows(CommandSyntaxException.class,
                () -> server.getCommandDispatcher().execute("ytffm open", player.createCommandSourceStack()));
        assertThrows(CommandSyntaxException.class,
                () -> server.getCommandDispatcher().execute("ytffm open", server.createCommandSourceStack()));
        // The login closed the screen and the refused commands opened none.
        assertNull(screen());
    }

    @Test
    void openKeyOpensTheScreenForOperatorsOnly() {
        Minecraft.getInstance().pressKey(GLFW.GLFW_KEY_O);
        assertInstanceOf(FactionControlScreen.class, screen());

        // With a level-0 player as the local client, pressing O opens nothing.
        HostExample.login(server, 0);
        Minecraft.getInstance().pressKey(GLFW.GLFW_KEY_O);
        assertNull(screen());
    }

    @Test
    void savedFactionsComeBackOnANewServerAndEveryDimensionSharesThem() throws CommandSyntaxException {
        open();
        click("Add defaults");
        // The new server starts from the saved data the old one wrote, and its state saves to an
        // equal tag.
        MinecraftServer reloaded = HostExample.startServer(server.saveAll());
        CompoundTag loaded = FactionSavedData.get(reloaded.overworld()).state().save();
        assertEquals(state().save(), loaded);
        // A second level of the reloaded server gets the same saved data object as the overworld.
        assertSame(FactionSavedData.get(reloaded.overworld()), FactionSavedData.get(new ServerLevel(reloaded, Map.of())));
    }

    @Test
    void onlyOperatorEditsChangeSaveAndRefreshTheSender() throws CommandSyntaxException {
        // As a non-operator, the create edit and the open request are both ignored: no faction,
        // nothing for saveAll to write and no screen.
        HostExample.login(server, 0);
        FactionClient.send(EditFactionPacket.create("Red Team"));
        FactionNetwork.requestOpen();
        assertTrue(state().factions().isEmpty());
        assertTrue(server.saveAll().isEmpty());
        assertNull(screen());

        // Logging in again is needed because login replaces the local client. The operator's edit
        // updates the sender's open screen with the new faction selected and saves under the mod's
        // data key.
        operator = HostExample.login(server, 2);
        open();
        FactionClient.send(EditFactionPacket.create("Red Team"));
        assertTrue(shownLines().contains("> Red Team"));
        assertTrue(server.saveAll().containsKey("you_two_fight_for_me_factions"));
    }
}
