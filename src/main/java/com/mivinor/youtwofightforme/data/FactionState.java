/*
 * Holds factions, entity-type assignments keyed by registry id string, and a symmetric relation
 * table, all in insertion-ordered maps. Mutators keep references consistent: assignments and
 * relations accept only known factions, and deleting a faction removes its assignments and
 * relations. Lookups by EntityType go through the registry key and then the faction map, falling
 * back to empty or NEUTRAL. save and load convert to NBT lists, and copy round-trips through them
 * for an independent state.
 */
package com.mivinor.youtwofightforme.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class FactionState {
    /**
     * Faction id to definition; insertion order sets the order of factions() and of saved data.
     */
    private final Map<String, FactionDef> factions = new LinkedHashMap<>();
    /**
     * Entity registry id such as "minecraft:zombie" to faction id, so each entity type has at most
     * one faction.
     */
    private final Map<String, String> entityFactions = new LinkedHashMap<>();
    /**
     * From-faction to to-faction to relation; pairs with no entry read as NEUTRAL.
     */
    private final Map<String, Map<String, FactionRelation>> relations = new LinkedHashMap<>();

    public List<FactionDef> factions() {
        // Returns a copy, so later changes do not show in the list.
        return List.copyOf(factions.values());
    }

    public Map<String, String> entityFactions() {
        // Read-only view that still reflects later changes to the map.
        return Collections.unmodifiableMap(entityFactions);
    }

    public boolean hasFaction(String id) {
        return factions.containsKey(id);
    }

    public Optional<FactionDef> faction(String id) {
        return Optional.ofNullable(factions.get(id));
    }

    /**
     * The id comes from requestedId, or from the name when the id is blank, then is sanitized and
     * suffixed until unique. Example: blank id and name "Red Team" give "red_team"; if taken,
     * "red_team_2", then "red_team_3"; an all-symbol name falls back to "faction".
     */
    public String createFaction(String requestedId, String requestedName) {
        String base = sanitizeId(requestedId.isBlank() ? requestedName : requestedId);
        if (base.isBlank()) {
            base = "faction";
        }
        String id = base;
        int index = 2;
        while (factions.containsKey(id)) {
            id = base + "_" + index++;
        }
        factions.put(id, new FactionDef(id, cleanName(requestedName, id)));
        return id;
    }

    /**
     * Unlike createFaction, an existing id is reused without a suffix and its name stays
     * unchanged; only an id that sanitizes to blank falls through to createFaction.
     */
    public String ensureFaction(String requestedId, String requestedName) {
        String id = sanitizeId(requestedId);
        if (id.isBlank()) {
            return createFaction(requestedName, requestedName);
        }
        if (!factions.containsKey(id)) {
            factions.put(id, new FactionDef(id, cleanName(requestedName, id)));
        }
        return id;
    }

    /**
     * Unknown ids are ignored; a blank name resets the display name to one derived from the id.
     */
    public void renameFaction(String id, String name) {
        FactionDef existing = factions.get(id);
        if (existing != null) {
            factions.put(id, new FactionDef(id, cleanName(name, id)));
        }
    }

    public void deleteFaction(String id) {
        factions.remove(id);
        // removeIf on the values view unassigns every entity type that belonged to the faction.
        entityFactions.values().removeIf(id::equals);
        relations.remove(id);
        // Removing both its own row and its entry in every other row leaves no relation pointing
        // at the deleted faction.
        relations.values().forEach(map -> map.remove(id));
    }

    public void assignEntity(String entityId, String factionId) {
        // Ids not found in the entity-type registry are never stored.
        if (!isKnownEntity(entityId)) {
            return;
        }
        // A null or blank faction clears the assignment; an unknown non-blank faction leaves the
        // old assignment in place.
        if (factionId == null || factionId.isBlank()) {
            entityFactions.remove(entityId);
            return;
        }
        if (factions.containsKey(factionId)) {
            entityFactions.put(entityId, factionId);
        }
    }

    public Optional<String> factionOf(EntityType<?> type) {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        if (key == null) {
            return Optional.empty();
        }
        String faction = entityFactions.get(key.toString());
        // Checks the faction still exists before reporting it.
        if (faction != null && factions.containsKey(faction)) {
            return Optional.of(faction);
        }
        return Optional.empty();
    }

    public FactionRelation relation(String from, String to) {
        // Null or unknown factions read as NEUTRAL, and a faction is always FRIENDLY to itself
        // regardless of the table.
        if (from == null || to == null || !factions.containsKey(from) || !factions.containsKey(to)) {
            return FactionRelation.NEUTRAL;
        }
        if (from.equals(to)) {
            return FactionRelation.FRIENDLY;
        }
        return relations.getOrDefault(from, Map.of()).getOrDefault(to, FactionRelation.NEUTRAL);
    }

    public void setRelation(String from, String to, FactionRelation relation) {
        // Self-relations are ignored because relation() fixes them as FRIENDLY.
        if (from.equals(to) || !factions.containsKey(from) || !factions.containsKey(to)) {
            return;
        }
        // Writes both directions so the table stays symmetric and lookups work from either side.
        relations.computeIfAbsent(from, ignored -> new LinkedHashMap<>()).put(to, relation);
        relations.computeIfAbsent(to, ignored -> new LinkedHashMap<>()).put(from, relation);
    }

    public Optional<FactionRelation> relationOf(EntityType<?> first, EntityType<?> second) {
        Optional<String> firstFaction = factionOf(first);
        Optional<String> secondFaction = factionOf(second);
        // Empty when either type is unassigned, letting callers tell "no faction" apart from
        // NEUTRAL.
        if (firstFaction.isEmpty() || secondFaction.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(relation(firstFaction.get(), secondFaction.get()));
    }

    public boolean isFriendly(EntityType<?> first, EntityType<?> second) {
        // Unassigned types count as NEUTRAL, so they are neither friendly nor hostile.
        return relationOf(first, second).orElse(FactionRelation.NEUTRAL) == FactionRelation.FRIENDLY;
    }

    public boolean isHostile(EntityType<?> first, EntityType<?> second) {
        return relationOf(first, second).orElse(FactionRelation.NEUTRAL) == FactionRelation.HOSTILE;
    }

    public CompoundTag save() {
        CompoundTag root = new CompoundTag();
        ListTag factionList = new ListTag();
        factions.values().forEach(faction -> {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", faction.id());
            tag.putString("name", faction.name());
            factionList.add(tag);
        });
        root.put("factions", factionList);

        ListTag entityList = new ListTag();
        entityFactions.forEach((entity, faction) -> {
            CompoundTag tag = new CompoundTag();
            tag.putString("entity", entity);
            tag.putString("faction", faction);
            entityList.add(tag);
        });
        root.put("entities", entityList);

        ListTag relationList = new ListTag();
        // Each pair is written once per direction; on load the second entry just sets the same
        // values again.
        relations.forEach((from, targets) -> targets.forEach((to, relation) -> {
            CompoundTag tag = new CompoundTag();
            tag.putString("from", from);
            tag.putString("to", to);
            tag.putString("relation", relation.name());
            relationList.add(tag);
        }));
        root.put("relations", relationList);
        return root;
    }

    public FactionState copy() {
        // Round-tripping through NBT yields a state that shares no maps with this one.
        return load(save());
    }

    /**
     * Factions must load first, because assignEntity and setRelation drop references to unknown
     * factions.
     */
    public static FactionState load(CompoundTag root) {
        FactionState state = new FactionState();
        ListTag factionList = root.getList("factions", Tag.TAG_COMPOUND);
        for (int i = 0; i < factionList.size(); i++) {
            CompoundTag tag = factionList.getCompound(i);
            // Stored ids are sanitized again and blank ones skipped.
            String id = sanitizeId(tag.getString("id"));
            if (!id.isBlank()) {
                state.factions.put(id, new FactionDef(id, cleanName(tag.getString("name"), id)));
            }
        }

        ListTag entityList = root.getList("entities", Tag.TAG_COMPOUND);
        for (int i = 0; i < entityList.size(); i++) {
            CompoundTag tag = entityList.getCompound(i);
            state.assignEntity(tag.getString("entity"), tag.getString("faction"));
        }

        ListTag relationList = root.getList("relations", Tag.TAG_COMPOUND);
        for (int i = 0; i < relationList.size(); i++) {
            CompoundTag tag = relationList.getCompound(i);
            // Unreadable relation names load as NEUTRAL.
            state.setRelation(tag.getString("from"), tag.getString("to"), FactionRelation.byName(tag.getString("relation")));
        }
        return state;
    }

    public static String sanitizeId(String value) {
        // Lowercases and trims, then turns each run of characters outside a-z, 0-9 and _ into one
        // underscore. Example: "  Red-Team!! " becomes "red-team!!", then "red_team_", and
        // trimming the edge underscore leaves "red_team". A null value throws.
        String cleaned = value.toLowerCase(Locale.ROOT).trim().replaceAll("[^a-z0-9_]+", "_");
        while (cleaned.contains("__")) {
            cleaned = cleaned.replace("__", "_");
        }
        while (cleaned.startsWith("_")) {
            cleaned = cleaned.substring(1);
        }
        while (cleaned.endsWith("_")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        return cleaned;
    }

    private static boolean isKnownEntity(String entityId) {
        ResourceLocation id = ResourceLocation.tryParse(entityId);
        // tryParse gives null for malformed ids, which counts as unknown.
        return id != null && BuiltInRegistries.ENTITY_TYPE.containsKey(id);
    }

    private static String cleanName(String name, String fallbackId) {
        String trimmed = name == null ? "" : name.trim();
        if (!trimmed.isBlank()) {
            // Non-blank names are capped at 40 characters.
            return trimmed.length() > 40 ? trimmed.substring(0, 40) : trimmed;
        }
        List<String> words = new ArrayList<>(List.of(fallbackId.split("_")));
        // Blank names fall back to the id with each underscore-separated word capitalized, so
        // "custom_red" becomes "Custom Red"; the blank check skips empty words such as the one
        // split gives for an empty id.
        words.replaceAll(word -> word.isBlank() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        return String.join(" ", words);
    }
}
