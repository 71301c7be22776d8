// Stand-in for Minecraft's Button, part of the stand-in host (see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(Builder builder) {
        super(builder.x, builder.y, builder.width, builder.height, builder.message);
        this.onPress = builder.onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any mouse button presses here; Minecraft's Button takes only the left.
        if (!isMouseOver(mouseX, mouseY)) {
            return false;
        }
        onPress.onPress(this);
        return true;
    }

    @Override
    public void render(GuiGraphics graphics) {
        graphics.drawString(Minecraft.getInstance().font, getMessage(), x, y, 0xFFFFFF, true);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * Width and height start at 0 here, not Minecraft's default 150 by 20.
         */
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        // The stand-in shows no tooltips.
        public Builder tooltip(Tooltip tooltip) {
            return this;
        }

        public Button build() {
            return new Button(this);
        }
    }
}
