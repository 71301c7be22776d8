// Stand-in for Minecraft's MinecraftServer, part of the stand-in host (see README).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final ServerLevel overworld;

    // host: a server whose overworld loads the saved data of an earlier save
    public MinecraftServer(Map<String, CompoundTag> savedData) {
        overworld = new ServerLevel(this, savedData);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    // host
    public CommandDispatcher<CommandSourceStack> getCommandDispatcher() {
        return commands;
    }

    // host: the console, at permission level 4 with no player
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(null, 4);
    }

    // host: saves the world and gives its saved data, by name
    public Map<String, CompoundTag> saveAll() {
        return overworld.getDataStorage().save();
    }
}
