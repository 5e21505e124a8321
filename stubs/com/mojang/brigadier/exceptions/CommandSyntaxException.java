// Stand-in for Brigadier's CommandSyntaxException: a typed line that names no command or has a bad argument.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
