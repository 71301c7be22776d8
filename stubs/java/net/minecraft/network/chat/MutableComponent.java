// Stand-in for Minecraft's MutableComponent, part of the stand-in host (see README).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.language.I18n;

public class MutableComponent implements Component {
    private final String text;
    // null for literal text; a translation's arguments otherwise
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(args == null ? text : I18n.get(text, args));
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }
}
