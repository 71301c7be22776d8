// Stand-in for Minecraft's GuiGraphics, part of the stand-in host (see README): it records the strings drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    // host: each string drawn, with its position
    private record Drawn(int x, int y, String text) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Drawn(x, y, text.getString()));
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawn.add(new Drawn(centerX, y, text.getString()));
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    // host: the strings drawn, a row of the screen a line, left to right
    @Override
    public String toString() {
        return drawn.stream().sorted(Comparator.comparingInt(Drawn::x))
                .collect(Collectors.groupingBy(Drawn::y, TreeMap::new, Collectors.mapping(Drawn::text, Collectors.joining(" | "))))
                .values().stream().collect(Collectors.joining("\n"));
    }
}
