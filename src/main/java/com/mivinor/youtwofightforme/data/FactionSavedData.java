/*
 * Persists one FactionState in the overworld's saved-data storage, so every dimension shares the
 * same faction data. get loads the stored copy or creates an empty one. Callers change the object
 * returned by state() and must then call changed() so the game writes it on the next save. The
 * whole state is nested under a "state" compound.
 */
package com.mivinor.youtwofightforme.data;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class FactionSavedData extends SavedData {
    private static final String DATA_NAME = "you_two_fight_for_me_factions";

    private final FactionState state;

    public FactionSavedData() {
        this(new FactionState());
    }

    private FactionSavedData(FactionState state) {
        this.state = state;
    }

    public static FactionSavedData get(ServerLevel level) {
        // Always resolves through the overworld, so calls from any level return the same instance.
        return level.getServer().overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(FactionSavedData::new, FactionSavedData::load), DATA_NAME);
    }

    public FactionState state() {
        return state;
    }

    /**
     * Edits to the state object are not tracked, so without this call they are not written to
     * disk.
     */
    public void changed() {
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("state", state.save());
        return tag;
    }

    private static FactionSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        // A missing "state" entry reads as an empty compound and loads as an empty FactionState.
        return new FactionSavedData(FactionState.load(tag.getCompound("state")));
    }
}
