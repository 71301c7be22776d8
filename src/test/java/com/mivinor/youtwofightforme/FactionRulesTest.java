/*
 * Unit tests of the faction data rules with no server. They cover id sanitizing, creation with
 * numbered collisions, ensure, delete, assignment and relation rules, and loading from NBT that
 * drops bad entries. They also check how FactionRelation cycles and parses, and that each network
 * payload survives its stream codec.
 */
package com.mivinor.youtwofightforme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivinor.youtwofightforme.data.FactionDef;
import com.mivinor.youtwofightforme.data.FactionRelation;
import com.mivinor.youtwofightforme.data.FactionState;
import com.mivinor.youtwofightforme.network.EditFactionPacket;
import com.mivinor.youtwofightforme.network.RequestOpenPacket;
import com.mivinor.youtwofightforme.network.SyncFactionsPacket;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class FactionRulesTest {
    private final FactionState state = new FactionState();

    /**
     * Arguments alternate key and value; an odd count would read past the array on the last key.
     */
    private static CompoundTag tag(String... keysAndValues) {
        CompoundTag tag = new CompoundTag();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            tag.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return tag;
    }

    private static ListTag list(CompoundTag... tags) {
        ListTag list = new ListTag();
        List.of(tags).forEach(list::add);
        return list;
    }

    /**
     * Encodes into a fresh buffer and flips it so decode reads back the bytes encode wrote; equal
     * results show the codec loses nothing.
     */
    private static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        codec.encode(buffer, value);
        buffer.flip();
        return codec.decode(buffer);
    }

    @Test
    void sanitizeIdFollowsTheExamplesOfItsComment() {
        // Letters are lowercased. Runs of spaces, punctuation or mixed _ and - become one
        // underscore, and none is kept at either end. Non-ASCII letters such as é are dropped. A
        // string of symbols alone gives an empty id.
        assertEquals("red_team", FactionState.sanitizeId(" Red  Team! "));
        assertEquals("a_b", FactionState.sanitizeId("a_-b"));
        assertEquals("caf", FactionState.sanitizeId("Café"));
        assertEquals("", FactionState.sanitizeId("!?"));
    }

    @Test
    void createNumbersCollisionsAndFallsBackForBlankIdsAndNames() {
        // The second "Red Team" collides and gets _2. The explicit id "red team" sanitizes to the
        // same red_team and gets _3, since the given id wins over the name.
        assertEquals("red_team", state.createFaction("", "Red Team"));
        assertEquals("red_team_2", state.createFaction("", "Red Team"));
        assertEquals("red_team_3", state.createFaction("red team", "Other"));
        // A name that sanitizes to empty falls back to the id "faction". A second such faction
        // gets "faction_2" and the generated name "Faction 2".
        assertEquals("faction", state.createFaction("", "!?"));
        assertEquals("faction_2", state.createFaction("", " "));
        assertEquals("Faction 2", state.faction("faction_2").orElseThrow().name());
        // A 50-character name is cut to 40 characters.
        assertEquals(40, state.faction(state.createFaction("", "x".repeat(50))).orElseThrow().name().length());
    }

    @Test
    void ensureKeepsAnExistingNameAndCreatesFromTheNameForABlankId() {
        state.ensureFaction("people", "People");
        state.renameFaction("people", "Humans");
        // The faction already exists, so ensure returns its id and leaves the renamed "Humans" in
        // place.
        assertEquals("people", state.ensureFaction("people", "People"));
        assertEquals("Humans", state.faction("people").orElseThrow().name());
        assertEquals("red_team", state.ensureFaction("", "Red Team"));
    }

    @Test
    void deleteDropsMembersAndRelationsBothWays() {
        state.createFaction("", "Red");
        state.createFaction("", "Blue");
        state.assignEntity("minecraft:zombie", "red");
        state.setRelation("red", "blue", FactionRelation.HOSTILE);
        state.deleteFaction("red");
        assertTrue(state.entityFactions().isEmpty());
        // Recreating "red" shows neutral both ways, so delete removed the old hostile relation
        // instead of hiding it with the faction.
        state.createFaction("", "Red");
        assertEquals(FactionRelation.NEUTRAL, state.relation("red", "blue"));
        assertEquals(FactionRelation.NEUTRAL, state.relation("blue", "red"));
    }

    @Test
    void assignIgnoresUnknownEntitiesAndFactionsAndClearsOnBlank() {
        state.createFaction("", "Red");
        // An id that is not a registered entity type, and a string that does not parse as an id,
        // are both ignored.
        state.assignEntity("minecraft:dragon", "red");
        state.assignEntity("Not An Id", "red");
        assertTrue(state.entityFactions().isEmpty());
        state.assignEntity("minecraft:zombie", "red");
        // An unknown faction leaves the existing assignment as it was, and a blank faction clears
        // it.
        state.assignEntity("minecraft:zombie", "ghost");
        assertEquals(Map.of("minecraft:zombie", "red"), state.entityFactions());
        state.assignEntity("minecraft:zombie", " ");
        assertTrue(state.entityFactions().isEmpty());
    }

    @Test
    void relationsAreSymmetricSelfFriendlyUnknownNeutralAndEmptyForUnassigned() {
        state.createFaction("", "Red");
        state.createFaction("", "Blue");
        // Setting red to blue also sets blue to red. Setting a faction to itself, or naming an
        // unknown faction, changes nothing.
        state.setRelation("red", "blue", FactionRelation.HOSTILE);
        state.setRelation("red", "red", FactionRelation.HOSTILE);
        state.setRelation("red", "ghost", FactionRelation.HOSTILE);
        assertEquals(FactionRelation.HOSTILE, state.relation("blue", "red"));
        assertEquals(FactionRelation.FRIENDLY, state.relation("red", "red"));
        assertEquals(FactionRelation.NEUTRAL, state.relation("red", "ghost"));
        // A null faction, as for an unassigned entity, reads as neutral.
        assertEquals(FactionRelation.NEUTRAL, state.relation(null, "red"));
        state.assignEntity("minecraft:zombie", "red");
        // The pig has no faction, so relationOf gives empty rather than neutral. tryParse with no
        // namespace resolves to minecraft.
        assertEquals(Optional.empty(), state.relationOf(
                BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.tryParse("zombie")),
                BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.tryParse("pig"))));
    }

    @Test
    void loadDropsBlankIdsAndUnknownReferences() {
        CompoundTag root = new CompoundTag();
        // " Custom Red " sanitizes to custom_red and its blank name becomes "Custom Red". "!?"
        // sanitizes to blank, so that entry is dropped despite its name.
        root.put("factions", list(tag("id", " Custom Red ", "name", ""), tag("id", "!?", "name", "Gone")));
        // Entries naming an unknown entity type or an unknown faction are dropped on load.
        root.put("entities", list(tag("entity", "minecraft:zombie", "faction", "custom_red"),
                tag("entity", "minecraft:dragon", "faction", "custom_red"), tag("entity", "minecraft:pig", "faction", "ghost")));
        // A relation to an unknown faction is dropped, so the saved tag holds no relations.
        root.put("relations", list(tag("from", "custom_red", "to", "ghost", "relation", "HOSTILE")));
        FactionState loaded = FactionState.load(root);
        assertEquals(List.of(new FactionDef("custom_red", "Custom Red")), loaded.factions());
        assertEquals(Map.of("minecraft:zombie", "custom_red"), loaded.entityFactions());
        assertEquals(0, loaded.save().getList("relations", Tag.TAG_COMPOUND).size());
    }

    @Test
    void relationsCycleAndParseLeniently() {
        // next cycles friendly to neutral to hostile and back. byName ignores case, and an unknown
        // or null name gives neutral.
        assertEquals(FactionRelation.NEUTRAL, FactionRelation.FRIENDLY.next());
        assertEquals(FactionRelation.HOSTILE, FactionRelation.NEUTRAL.next());
        assertEquals(FactionRelation.FRIENDLY, FactionRelation.HOSTILE.next());
        assertEquals(FactionRelation.HOSTILE, FactionRelation.byName("hostile"));
        assertEquals(FactionRelation.NEUTRAL, FactionRelation.byName("enemy"));
        assertEquals(FactionRelation.NEUTRAL, FactionRelation.byName(null));
    }

    @Test
    void eachPayloadSurvivesItsCodec() {
        EditFactionPacket edit = EditFactionPacket.relation("red", "blue", FactionRelation.HOSTILE);
        assertEquals(edit, roundTrip(EditFactionPacket.STREAM_CODEC, edit));
        state.createFaction("", "Red");
        SyncFactionsPacket sync = new SyncFactionsPacket(state.save(), true);
        assertEquals(sync, roundTrip(SyncFactionsPacket.STREAM_CODEC, sync));
        // A null state tag is encoded so that it decodes as an empty compound.
        assertEquals(new CompoundTag(), roundTrip(SyncFactionsPacket.STREAM_CODEC, new SyncFactionsPacket(null, false)).stateTag());
        assertEquals(new RequestOpenPacket(), roundTrip(RequestOpenPacket.STREAM_CODEC, new RequestOpenPacket()));
    }

    @Test
    void editStringsOverTheirLimitAreRefused() {
        // 128 characters is the limit for an edit string: that length round-trips, while 129 makes
        // encode throw.
        assertEquals("x".repeat(128), roundTrip(EditFactionPacket.STREAM_CODEC, EditFactionPacket.create("x".repeat(128))).first());
        assertThrows(IllegalArgumentException.class,
                () -> EditFactionPacket.STREAM_CODEC.encode(new RegistryFriendlyByteBuf(), EditFactionPacket.create("x".repeat(129))));
    }
}
