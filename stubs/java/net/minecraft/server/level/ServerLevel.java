// Stand-in for Minecraft's ServerLevel, part of the stand-in host (see README).
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private long gameTime;

    // host: a dimension of the server, with its saved data
    public ServerLevel(MinecraftServer server, Map<String, CompoundTag> savedData) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(savedData);
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public long getGameTime() {
        return gameTime;
    }

    // host: one game tick
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.tickCount++;
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }
}
