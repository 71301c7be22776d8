// Stand-in for Minecraft's HolderLookup, part of the stand-in host (see README).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
