// Stand-in for Minecraft's KeyMapping, part of the stand-in host (see README).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final int key;
    private int clickCount;

    /**
     * Ignores the input type and category, which Minecraft's KeyMapping keeps.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    void click(int pressed) {
        if (pressed == key) {
            clickCount++;
        }
    }

    // host
    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }
}
