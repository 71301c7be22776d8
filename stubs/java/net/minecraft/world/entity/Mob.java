// Stand-in for Minecraft's Mob, part of the stand-in host (see README).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() {
        return target;
    }

    // The target is what the change event leaves.
    public void setTarget(LivingEntity target) {
        this.target = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target)).getNewAboutToBeSetTarget();
    }

    public boolean canAttack(LivingEntity target) {
        return target.isAlive();
    }
}
