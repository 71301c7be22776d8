// Stand-in for brigadier's CommandSyntaxException, part of the stand-in host (see README).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
