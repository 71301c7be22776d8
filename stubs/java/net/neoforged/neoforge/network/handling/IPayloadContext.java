// Stand-in for NeoForge's IPayloadContext, part of the stand-in host (see README).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
