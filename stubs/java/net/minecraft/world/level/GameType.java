// Stand-in for Minecraft's GameType, part of the stand-in host (see README).
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    SPECTATOR
}
