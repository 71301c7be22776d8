/*
 * Registers the operator-only "/ytffm open" command, which sends the calling player a faction
 * snapshot through FactionNetwork.
 */
package com.mivinor.youtwofightforme.command;

import com.mivinor.youtwofightforme.network.FactionNetwork;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public final class FactionCommand {
    private FactionCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("ytffm")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("open")
                        .executes(context -> {
                            // getPlayerOrException makes the command fail when the source is not a
                            // player, such as the server console.
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            FactionNetwork.sendSnapshot(player, true);
                            // Returning 1 reports a single success to Brigadier.
                            return 1;
                        })));
    }
}
