// Stand-in for Brigadier's CommandDispatcher: keeps the registered tree and runs a typed line through it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Follows one node a word: a literal of that name, else an argument that parses it. A node whose
     * requirement fails is not seen. The command of the last node runs with what was parsed.
     */
    public int execute(String line, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : line.trim().split("\\s+")) {
            node = next(node, word, source, arguments);
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + line);
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S> next(ArgumentBuilder<S> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException failure = new CommandSyntaxException("Unknown command at '" + word + "'");
        for (ArgumentBuilder<S> child : node.children) {
            if (!child.requirement.test(source)) continue;
            if (child.type == null) {
                if (child.name.equals(word)) return child;
                continue;
            }
            try {
                arguments.put(child.name, child.type.parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
