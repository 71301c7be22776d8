/*
 * Tests the mod's combat rules on a fresh server with the vanilla default factions applied before
 * each test. Friendly hits are cancelled and others land. A mob hit by a neutral one may target it
 * for a window, and the target filter refuses friendly and unprovoked neutral targets. Each mob
 * looks for the nearest hostile once a second, on a tick set by its id.
 */
package com.mivinor.youtwofightforme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.mivinor.youtwofightforme.data.FactionRelation;
import com.mivinor.youtwofightforme.data.FactionTemplates;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The operator stands at the origin, out of reach of the mobs spawned from x 40 on.
 */
class CombatJobsTest extends ModHostTest {
    @BeforeEach
    void applyDefaults() {
        FactionTemplates.applyVanillaDefaults(state());
    }

    /**
     * Permission level 0 makes this player a non-operator; only its game mode and x position vary.
     */
    private ServerPlayer player(GameType gameMode, double x) {
        ServerPlayer player = server.overworld().addFreshEntity(new ServerPlayer(server.overworld(), 0));
        player.setGameMode(gameMode);
        player.setPos(x, 0, 0);
        return player;
    }

    @Test
    void friendlyDamageIsCancelledAndOtherHitsGoThrough() {
        Mob zombie = spawn("zombie", 40);
        Mob husk = spawn("husk", 41);
        Mob villager = spawn("villager", 42);
        Mob creeper = spawn("creeper", 43);
        Mob pig = spawn("pig", 44);
        Mob cow = spawn("cow", 45);
        // A blank faction clears the pig's assignment, so the pig is unassigned and its hit on the
        // cow is not filtered.
        state().assignEntity("minecraft:pig", "");

        husk.hurt(new DamageSource(zombie), 2);
        villager.hurt(new DamageSource(zombie), 2);
        zombie.hurt(new DamageSource(creeper), 2);
        cow.hurt(new DamageSource(pig), 2);
        // Only the husk, hit by a zombie of its own undead faction, keeps its full 20 health; each
        // other hit takes 2, giving 18.
        assertEquals(20, husk.getHealth());
        assertEquals(18, villager.getHealth());
        assertEquals(18, zombie.getHealth());
        assertEquals(18, cow.getHealth());
    }

    @Test
    void neutralMobTargetsItsAttackerUntilTheOnceASecondCheckAfterTheWindow() {
        Mob zombie = spawn("zombie", 40);
        Mob creeper = spawn("creeper", 42);
        zombie.hurt(new DamageSource(creeper), 1);
        assertSame(creeper, zombie.getTarget());
        // The hit came at tick 0 and the target holds through tick 100, the end of the window. It
        // is dropped by tick 120, at the mob's first once-a-second check after that.
        tick(100);
        assertSame(creeper, zombie.getTarget());
        tick(20);
        assertNull(zombie.getTarget());
    }

    @Test
    void retaliationIsAllowedOnTheWindowsLastTickAndRefusedTheTickAfter() {
        Mob zombie = spawn("zombie", 40);
        Mob creeper = spawn("creeper", 42);
        zombie.hurt(new DamageSource(creeper), 1);
        // Clearing the target lets the later setTarget calls go through the filter rather than
        // keep the target set by the hit.
        zombie.setTarget(null);
        tick(100);
        zombie.setTarget(creeper);
        assertSame(creeper, zombie.getTarget());
        zombie.setTarget(null);
        tick(1);
        zombie.setTarget(creeper);
        assertNull(zombie.getTarget());
    }

    @Test
    void targetFilterRefusesFriendlyAndUnprovokedNeutralTargets() {
        // For a zombie, the husk is friendly and the unprovoked creeper is neutral, so both are
        // refused; the villager is hostile and is kept.
        Mob zombie = spawn("zombie", 40);
        zombie.setTarget(spawn("husk", 41));
        assertNull(zombie.getTarget());
        zombie.setTarget(spawn("creeper", 42));
        assertNull(zombie.getTarget());
        Mob villager = spawn("villager", 43);
        zombie.setTarget(villager);
        assertSame(villager, zombie.getTarget());
    }

    @Test
    void eachMobSeeksTheNearestHostileOnItsOwnTickOfTheSecond() {
        Mob zombie = spawn("zombie", 40);
        Mob nearest = spawn("villager", 45);
        spawn("villager", 50);
        // The check tick comes from the id. An id of 27 gives 20 - 7 = 13, so nothing is found
        // after 12 ticks and the target is found on the 13th; an id of 40 gives 20.
        int firstCheck = 20 - zombie.getId() % 20;
        tick(firstCheck - 1);
        assertNull(zombie.getTarget());
        tick(1);
        assertSame(nearest, zombie.getTarget());
    }

    @Test
    void seekingSkipsTheDeadSpectatorsCreativePlayersAndTheFarAndDropsFriendlyTargets() {
        Mob zombie = spawn("zombie", 40);
        // 100 damage from a source with no entity kills this villager, so the seek must skip it.
        spawn("villager", 41).hurt(new DamageSource(null), 100);
        player(GameType.SPECTATOR, 42);
        player(GameType.CREATIVE, 43);
        // At x 57 this villager is 17 blocks from the zombie and is not found. The one at x 50
        // below, 10 blocks off, is.
        spawn("villager", 57);
        tick(20);
        assertNull(zombie.getTarget());

        Mob villager = spawn("villager", 50);
        tick(20);
        assertSame(villager, zombie.getTarget());
        // Making people friendly to undead drops the current target within the next 20 ticks, at
        // the zombie's check.
        state().setRelation("people", "undead", FactionRelation.FRIENDLY);
        tick(20);
        assertNull(zombie.getTarget());
    }
}
