// Stand-in for Minecraft's LivingEntity, part of the stand-in host (see README).
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isAlive() {
        return health > 0;
    }

    // host: a cancelled damage event leaves the entity unhurt
    public boolean hurt(DamageSource source, float amount) {
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source)).isCanceled()) {
            return false;
        }
        health -= amount;
        return true;
    }

    // host
    public float getHealth() {
        return health;
    }
}
