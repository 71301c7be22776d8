// Stand-in for Minecraft's EditBox, part of the stand-in host (see README).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        // Unlike Minecraft's EditBox, a value already longer than the new limit is not cut here.
        this.maxLength = maxLength;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) {
            responder.accept(this.value);
        }
    }

    public String getValue() {
        return value;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return isMouseOver(mouseX, mouseY);
    }

    // host: a character typed while the box has focus
    public void charTyped(char typed) {
        // Characters append at the end here; Minecraft's EditBox inserts at the cursor.
        if (isFocused() && value.length() < maxLength) {
            setValue(value + typed);
        }
    }

    @Override
    public void render(GuiGraphics graphics) {
        Component shown = value.isEmpty() && hint != null ? hint : Component.literal(value);
        graphics.drawString(Minecraft.getInstance().font, shown, x, y, 0xE0E0E0, true);
    }
}
