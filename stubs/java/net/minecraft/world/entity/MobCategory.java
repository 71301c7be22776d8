// Stand-in for Minecraft's MobCategory, part of the stand-in host (see README).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    MISC
}
