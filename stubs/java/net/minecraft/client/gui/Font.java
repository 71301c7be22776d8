// Stand-in for Minecraft's Font, part of the stand-in host (see README); the stand-in draws no glyphs.
package net.minecraft.client.gui;

public class Font {
}
