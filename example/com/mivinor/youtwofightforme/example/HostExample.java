package com.mivinor.youtwofightforme.example;

import com.mivinor.youtwofightforme.ClientEntrypoint;
import com.mivinor.youtwofightforme.YouTwoFightForMe;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Does the host's part through the stand-in host in stubs/: loads the mod as NeoForge does, starts
 * a server with an operator on the local client, opens the faction screen, adds the default
 * factions, and lets a zombie look for a target.
 */
public final class HostExample {
    private static boolean loaded;

    private HostExample() {
    }

    public static void main(String[] args) throws CommandSyntaxException {
        MinecraftServer server = startServer(Map.of());
        ServerPlayer operator = login(server, 2);
        server.getCommandDispatcher().execute("ytffm open", operator.createCommandSourceStack());
        System.out.println("/ytffm open shows:\n" + show(Minecraft.getInstance().screen));
        click(Minecraft.getInstance().screen, "Add defaults");
        System.out.println("\nAfter Add defaults:\n" + show(Minecraft.getInstance().screen));

        Mob zombie = spawn(server.overworld(), "zombie", 40);
        spawn(server.overworld(), "villager", 44);
        for (int tick = 0; tick < 20; tick++) {
            server.overworld().tick();
        }
        System.out.println("\nAfter one second the zombie targets: "
                + (zombie.getTarget() == null ? "nothing" : BuiltInRegistries.ENTITY_TYPE.getKey(zombie.getTarget().getType())));
    }

    /**
     * Loads the mod as NeoForge does, once per JVM, since the game bus it listens on is static.
     */
    public static synchronized void loadMod() {
        if (loaded) {
            return;
        }
        loaded = true;
        IEventBus modBus = BusBuilder.builder().build();
        new YouTwoFightForMe(modBus);
        // The host's @EventBusSubscriber work: ClientEntrypoint's events belong to the mod bus.
        modBus.register(ClientEntrypoint.class);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new FMLClientSetupEvent());
        I18n.loadLanguage("minecraft");
        I18n.loadLanguage(YouTwoFightForMe.MOD_ID);
    }

    /**
     * Starts a server on the saved data of an earlier one, and registers its commands.
     */
    public static MinecraftServer startServer(Map<String, CompoundTag> savedData) {
        loadMod();
        MinecraftServer server = new MinecraftServer(savedData);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommandDispatcher()));
        return server;
    }

    /**
     * Logs a player in as the local client, at the origin, with no screen open.
     */
    public static ServerPlayer login(MinecraftServer server, int permissionLevel) {
        ServerPlayer player = server.overworld().addFreshEntity(new ServerPlayer(server.overworld(), permissionLevel));
        Minecraft.getInstance().serverPlayer = player;
        Minecraft.getInstance().setScreen(null);
        return player;
    }

    public static Mob spawn(ServerLevel level, String path, double x) {
        Mob mob = new Mob(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("minecraft", path)), level);
        mob.setPos(x, 0, 0);
        return level.addFreshEntity(mob);
    }

    /**
     * Clicks the button whose label reads so.
     */
    public static void click(Screen screen, String label) {
        AbstractWidget button = screen.children().stream()
                .filter(widget -> widget instanceof Button && widget.getMessage().getString().equals(label))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No button " + label));
        screen.mouseClicked(button.x + 1, button.y + 1, 0);
    }

    /**
     * The text the screen draws, a row a line.
     */
    public static String show(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0);
        return graphics.toString();
    }
}
