// Stand-in for Minecraft's ServerPlayer, part of the stand-in host (see README).
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, int permissionLevel) {
        super(level);
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    // host: the source of the commands this player types
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel);
    }
}
