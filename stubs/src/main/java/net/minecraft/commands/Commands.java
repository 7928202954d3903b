// Stand-in for Minecraft's Commands (host program): only what this project calls.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;
import net.minecraft.network.chat.Component;

public class Commands {
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** The game's own commands in the stand-in: /help, which lists every command. */
    public static void registerVanilla(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Minecraft's /help prints each command's smart usage, leaving out ones the source may not
        // run; this lists every root name.
        dispatcher.register(literal("help").executes(context -> {
            for (CommandNode<CommandSourceStack> node : dispatcher.getRoot().getChildren()) {
                context.getSource().sendSuccess(() -> Component.literal("/" + node.getName()), false);
            }
            return dispatcher.getRoot().getChildren().size();
        }));
    }
}
