/*
 * Enforces per-type faction relations on the server through three game-bus handlers that read the
 * level's saved FactionState. Damage within a friendly pair is cancelled, and a neutral mob that
 * is hit gets a timed retaliation entry and targets its attacker. Target changes to friendly
 * entities, or to neutral ones without a live entry, are vetoed. A staggered per-mob tick drops
 * such targets and picks the nearest hostile entity in range. RETALIATION_TARGETS is the state the
 * handlers share, and it is pruned of expired entries on each read or write.
 */
package com.mivinor.youtwofightforme;

import com.mivinor.youtwofightforme.data.FactionRelation;
import com.mivinor.youtwofightforme.data.FactionSavedData;
import com.mivinor.youtwofightforme.data.FactionState;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class FactionRuntimeEvents {
    private static final double TARGET_RANGE = 16.0D;
    /**
     * A hit at game time 1000 stores an expiry of 1100, and the pair stays allowed up to and
     * including tick 1100.
     */
    private static final long RETALIATION_TICKS = 100L;
    /**
     * Maps a defender and attacker pair to the game time its retaliation window ends.
     */
    private static final Map<RetaliationKey, Long> RETALIATION_TARGETS = new HashMap<>();

    private FactionRuntimeEvents() {
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        // getSource().getEntity() is the entity responsible for the damage, such as a projectile's
        // shooter; damage with no living source is ignored.
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker)) {
            return;
        }

        if (!(event.getEntity().level() instanceof ServerLevel level)) {
            return;
        }

        FactionState state = FactionSavedData.get(level).state();
        // A friendly pair gets no damage and no retaliation entry.
        if (state.isFriendly(attacker.getType(), event.getEntity().getType())) {
            event.setCanceled(true);
            return;
        }

        if (event.getEntity() instanceof Mob defender) {
            // The relation is read from the defender's side, so the defender answers only if its
            // own type counts the attacker's type as neutral.
            Optional<FactionRelation> relation = state.relationOf(defender.getType(), attacker.getType());
            if (relation.isPresent()
                    && relation.get() == FactionRelation.NEUTRAL
                    && canRetaliate(defender, attacker)) {
                // A neutral mob that gets hit remembers its attacker for a short while and targets it.
                allowRetaliation(defender, attacker, level);
                // The entry is stored first because the target change made here reaches
                // onLivingChangeTarget, which would otherwise veto a neutral target.
                defender.setTarget(attacker);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        if (!(event.getEntity() instanceof Mob mob)) {
            return;
        }

        LivingEntity newTarget = event.getNewAboutToBeSetTarget();
        if (newTarget == null) {
            return;
        }

        if (!(mob.level() instanceof ServerLevel level)) {
            return;
        }

        FactionState state = FactionSavedData.get(level).state();
        Optional<FactionRelation> relation = state.relationOf(mob.getType(), newTarget.getType());
        if (relation.isPresent() && relation.get() == FactionRelation.FRIENDLY) {
            event.setNewAboutToBeSetTarget(null);
            return;
        }

        // Types with no recorded relation pass through and keep vanilla targeting.
        if (relation.isPresent()
                && relation.get() == FactionRelation.NEUTRAL
                && !isRetaliationAllowed(mob, newTarget, level)) {
            event.setNewAboutToBeSetTarget(null);
        }
    }

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide()) {
            return;
        }

        if (!(mob.level() instanceof ServerLevel level)) {
            return;
        }

        // Spread the work: each mob re-evaluates its target once a second.
        if (((mob.tickCount + mob.getId()) % 20) != 0) {
            return;
        }

        FactionState state = FactionSavedData.get(level).state();

        LivingEntity currentTarget = mob.getTarget();
        if (currentTarget != null) {
            Optional<FactionRelation> relation = state.relationOf(mob.getType(), currentTarget.getType());
            // With no recorded relation the current target is kept, but the search below still
            // runs and may replace it.
            if (relation.isPresent()) {
                if (relation.get() == FactionRelation.HOSTILE
                        || (relation.get() == FactionRelation.NEUTRAL
                        && isRetaliationAllowed(mob, currentTarget, level))) {
                    return;
                }

                // The current target is friendly, or neutral without an active retaliation.
                mob.setTarget(null);
                currentTarget = null;
            }
        }

        // The box grows by 16 blocks on every side, so the area is a cube; the closest candidate
        // by squared distance wins, and if none qualifies the target is left as it is.
        LivingEntity nearestTarget = mob.level().getEntitiesOfClass(
                        LivingEntity.class,
                        mob.getBoundingBox().inflate(TARGET_RANGE),
                        candidate -> isValidTarget(mob, candidate, state)
                ).stream()
                .min(Comparator.comparingDouble(mob::distanceToSqr))
                .orElse(null);

        if (nearestTarget != null) {
            mob.setTarget(nearestTarget);
        }
    }

    /**
     * A candidate must be another living, non-spectator entity, not a creative player, of a type
     * the mob's type counts as hostile, and attackable by the mob.
     */
    private static boolean isValidTarget(Mob mob, LivingEntity candidate, FactionState state) {
        if (candidate == mob || !candidate.isAlive() || candidate.isSpectator()) {
            return false;
        }

        if (candidate instanceof Player player && player.isCreative()) {
            return false;
        }

        return state.isHostile(mob.getType(), candidate.getType()) && mob.canAttack(candidate);
    }

    private static boolean canRetaliate(Mob defender, LivingEntity attacker) {
        if (attacker == defender || !attacker.isAlive() || attacker.isSpectator()) {
            return false;
        }
        if (attacker instanceof Player player && player.isCreative()) {
            return false;
        }
        return defender.canAttack(attacker);
    }

    private static void allowRetaliation(Mob defender, LivingEntity attacker, ServerLevel level) {
        cleanupRetaliationTargets(level.getGameTime());
        RETALIATION_TARGETS.put(
                new RetaliationKey(defender.getUUID(), attacker.getUUID()),
                level.getGameTime() + RETALIATION_TICKS
        );
    }

    private static boolean isRetaliationAllowed(Mob defender, LivingEntity target, ServerLevel level) {
        cleanupRetaliationTargets(level.getGameTime());
        Long expiresAt = RETALIATION_TARGETS.get(new RetaliationKey(defender.getUUID(), target.getUUID()));
        // A missing entry, or one whose expiry is before now, means no retaliation.
        return expiresAt != null && expiresAt >= level.getGameTime();
    }

    private static void cleanupRetaliationTargets(long gameTime) {
        // Only entries strictly earlier than now are removed, matching the inclusive check in
        // isRetaliationAllowed.
        RETALIATION_TARGETS.entrySet().removeIf(entry -> entry.getValue() < gameTime);
    }

    /**
     * Record equality compares both UUIDs in order, so a newly built key finds the stored entry,
     * and A retaliating on B is kept apart from B on A.
     */
    private record RetaliationKey(UUID defender, UUID target) {
        private RetaliationKey {
            Objects.requireNonNull(defender);
            Objects.requireNonNull(target);
        }
    }
}
