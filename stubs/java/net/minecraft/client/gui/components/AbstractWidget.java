// Stand-in for Minecraft's AbstractWidget, part of the stand-in host (see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private final Component message;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    // host
    public boolean isFocused() {
        return focused;
    }

    public Component getMessage() {
        return message;
    }

    // A click at a point the widget covers; true when it takes the click.
    public abstract boolean mouseClicked(double mouseX, double mouseY, int button);

    public abstract void render(GuiGraphics graphics);
}
