// Stand-in for Minecraft's DimensionDataStorage, part of the stand-in host (see README).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    // The tags that earlier saves wrote, by name.
    private final Map<String, CompoundTag> saved;
    private final Map<String, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> saved) {
        this.saved = new HashMap<>(saved);
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) loaded.computeIfAbsent(name, ignored -> saved.containsKey(name)
                ? factory.deserializer().apply(saved.get(name), null)
                : factory.constructor().get());
    }

    // host: writes the tag of each instance marked dirty, then gives every saved tag
    public Map<String, CompoundTag> save() {
        loaded.forEach((name, data) -> {
            if (data.isDirty()) {
                saved.put(name, data.save(new CompoundTag(), null));
                data.setDirty(false);
            }
        });
        return Map.copyOf(saved);
    }
}
