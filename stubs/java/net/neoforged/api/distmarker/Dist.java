// Stand-in for NeoForge's Dist, part of the stand-in host (see README).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
