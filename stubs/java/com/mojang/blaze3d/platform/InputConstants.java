// Stand-in for Minecraft's InputConstants, part of the stand-in host (see README).
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
