/*
 * Seeds a FactionState with six default factions, sorts vanilla entity types into four of them,
 * and sets default relations. ensureFaction keeps factions that already exist, along with their
 * names, so reapplying creates no duplicates. Every listed entity assignment and relation, though,
 * is overwritten with the default. The two custom factions get no entities, only hostility toward
 * each other.
 */
package com.mivinor.youtwofightforme.data;

public final class FactionTemplates {
    private FactionTemplates() {
    }

    public static void applyVanillaDefaults(FactionState state) {
        // Uses the ids returned by ensureFaction, which match these literals because they are
        // already in sanitized form.
        String people = state.ensureFaction("people", "People");
        String undead = state.ensureFaction("undead", "Undead");
        String monsters = state.ensureFaction("monsters", "Monsters");
        String animals = state.ensureFaction("animals", "Animals");
        String customRed = state.ensureFaction("custom_red", "Custom Red");
        String customBlue = state.ensureFaction("custom_blue", "Custom Blue");

        // Any id missing from the entity-type registry is skipped silently by assignEntity.
        assignAll(state, people,
                "minecraft:player",
                "minecraft:villager",
                "minecraft:wandering_trader",
                "minecraft:iron_golem",
                "minecraft:snow_golem");

        assignAll(state, undead,
                "minecraft:zombie",
                "minecraft:zombie_villager",
                "minecraft:husk",
                "minecraft:drowned",
                "minecraft:skeleton",
                "minecraft:stray",
                "minecraft:wither_skeleton",
                "minecraft:bogged",
                "minecraft:phantom",
                "minecraft:zombified_piglin");

        assignAll(state, monsters,
                "minecraft:creeper",
                "minecraft:spider",
                "minecraft:cave_spider",
                "minecraft:enderman",
                "minecraft:witch",
                "minecraft:slime",
                "minecraft:magma_cube",
                "minecraft:pillager",
                "minecraft:vindicator",
                "minecraft:evoker",
                "minecraft:ravager",
                "minecraft:vex",
                "minecraft:guardian",
                "minecraft:elder_guardian",
                "minecraft:blaze",
                "minecraft:ghast",
                "minecraft:shulker",
                "minecraft:warden");

        assignAll(state, animals,
                "minecraft:cow",
                "minecraft:pig",
                "minecraft:sheep",
                "minecraft:chicken",
                "minecraft:rabbit",
                "minecraft:horse",
                "minecraft:donkey",
                "minecraft:mule",
                "minecraft:llama",
                "minecraft:wolf",
                "minecraft:cat",
                "minecraft:fox",
                "minecraft:panda",
                "minecraft:turtle",
                "minecraft:frog",
                "minecraft:camel",
                "minecraft:sniffer");

        // Pairs not listed here, such as people and the custom factions, stay NEUTRAL unless
        // already set; the explicit undead-monsters NEUTRAL overwrites any earlier value.
        state.setRelation(people, animals, FactionRelation.FRIENDLY);
        state.setRelation(people, undead, FactionRelation.HOSTILE);
        state.setRelation(people, monsters, FactionRelation.HOSTILE);
        state.setRelation(animals, undead, FactionRelation.HOSTILE);
        state.setRelation(animals, monsters, FactionRelation.HOSTILE);
        state.setRelation(undead, monsters, FactionRelation.NEUTRAL);
        state.setRelation(customRed, customBlue, FactionRelation.HOSTILE);
    }

    /**
     * Assigns each given entity id to the same faction in turn.
     */
    private static void assignAll(FactionState state, String factionId, String... entityIds) {
        for (String entityId : entityIds) {
            state.assignEntity(entityId, factionId);
        }
    }
}
