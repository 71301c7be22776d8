// Stand-in for Minecraft's Player, part of the stand-in host (see README).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/**
 * Keeps its own game mode, starting as survival; Minecraft's Player leaves these checks abstract.
 */
public class Player extends LivingEntity {
    private GameType gameMode = GameType.SURVIVAL;

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    // host
    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }
}
