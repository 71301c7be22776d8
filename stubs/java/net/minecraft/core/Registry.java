// Stand-in for Minecraft's Registry, part of the stand-in host (see README).
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    // host: what the game registers at start
    public <V extends T> V register(ResourceLocation id, V value) {
        entries.put(id, value);
        keys.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public boolean containsKey(ResourceLocation id) {
        return entries.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return entries.keySet();
    }

    public T get(ResourceLocation id) {
        return entries.get(id);
    }
}
