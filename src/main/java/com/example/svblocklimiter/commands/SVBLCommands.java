/*
 * Builds one Brigadier command tree under "sv_blocklimiter" whose seven subcommands create, delete
 * and re-limit named lists, add or remove blocks in them, and print them. Each executor reads its
 * parsed arguments, fetches LimitData through m_81372_() of the command source, calls one
 * LimitData method and turns the result into a reply. Returning 1 marks success and 0 failure;
 * this class keeps no state, so each run reads LimitData afresh. The CommandBuildContext passed to
 * register is used only to build the two block arguments.
 */
package com.example.svblocklimiter.commands;

import com.example.svblocklimiter.LimitData;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Set;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.blocks.BlockInput;
import net.minecraft.commands.arguments.blocks.BlockStateArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SVBLCommands {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {

        // The requires gate applies to the root node, so a source for which m_6761_(2) is false
        // can run none of the subcommands below it.
        dispatcher.register(
            Commands.m_82127_("sv_blocklimiter")
                .requires(src -> src.m_6761_(2))

                // /sv_blocklimiter createlist <name> <limit>
                .then(Commands.m_82127_("createlist")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("limit", IntegerArgumentType.integer(1))
                            .executes(ctx -> {
                                // word() takes one unquoted token, so list names cannot contain
                                // spaces; integer(1) rejects the limit during parsing, so
                                // "createlist mobs 0" fails before this executor runs and limit
                                // here is at least 1.
                                String name = StringArgumentType.getString(ctx, "name");
                                int limit = IntegerArgumentType.getInteger(ctx, "limit");
                                // LimitData is looked up on every run instead of being cached, so
                                // each command sees the current stored data for the source's
                                // m_81372_().
                                LimitData data = LimitData.get(ctx.getSource().m_81372_());
                                // A false result from createList stops here: a message goes out
                                // through m_81352_, the command returns 0 and no success reply is
                                // sent.
                                if (!data.createList(name, limit)) {
                                    ctx.getSource().m_81352_(Component.m_237113_("La liste existe d\u00c3\u00a9j\u00c3\u00a0."));
                                    return 0;
                                }
                                // The reply is passed as a supplier, so its text is only assembled
                                // when m_288197_ calls it.
                                ctx.getSource().m_288197_(() -> Component.m_237113_("Liste '" + name + "' cr\u00c3\u00a9\u00c3\u00a9e (limite " + limit + ")"), true);
                                return 1;
                            })
                        )
                    )
                )

                // /sv_blocklimiter deletelist <name>
                .then(Commands.m_82127_("deletelist")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> {
                            String name = StringArgumentType.getString(ctx, "name");
                            LimitData data = LimitData.get(ctx.getSource().m_81372_());
                            // deleteList is called directly with no prior existence check, so its
                            // boolean is the only signal for a name it refuses.
                            if (!data.deleteList(name)) {
                                ctx.getSource().m_81352_(Component.m_237113_("Liste inconnue."));
                                return 0;
                            }
                            ctx.getSource().m_288197_(() -> Component.m_237113_("Liste '" + name + "' supprim\u00c3\u00a9e."), true);
                            return 1;
                        })
                    )
                )

                // /sv_blocklimiter setlimit <name> <limit>
                .then(Commands.m_82127_("setlimit")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("limit", IntegerArgumentType.integer(1))
                            .executes(ctx -> {
                                String name = StringArgumentType.getString(ctx, "name");
                                // setlimit uses the same integer(1) bound as createlist, so a
                                // limit can never be set below 1 through this command.
                                int limit = IntegerArgumentType.getInteger(ctx, "limit");
                                LimitData data = LimitData.get(ctx.getSource().m_81372_());
                                if (!data.setLimit(name, limit)) {
                                    ctx.getSource().m_81352_(Component.m_237113_("Liste inconnue."));
                                    return 0;
                                }
                                ctx.getSource().m_288197_(() -> Component.m_237113_("Limite de '" + name + "' = " + limit), true);
                                return 1;
                            })
                        )
                    )
                )

                // /sv_blocklimiter addblock <name> <block>
                .then(Commands.m_82127_("addblock")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("block", BlockStateArgument.m_234650_(buildContext))
                            .executes(ctx -> {
                                String name = StringArgumentType.getString(ctx, "name");
                                BlockInput blockInput = BlockStateArgument.m_116123_(ctx, "block");
                                // The parsed block argument is narrowed through m_114669_ and
                                // m_60734_ to the value the block registry is keyed on, so only
                                // its registry id is stored and any state properties typed in the
                                // argument play no part.
                                var b = blockInput.m_114669_().m_60734_();
                                var rl = ForgeRegistries.BLOCKS.getKey(b);
                                // A missing registry key ends the command before LimitData is
                                // loaded, so nothing is written for such a block.
                                if (rl == null) {
                                    ctx.getSource().m_81352_(Component.m_237113_("Bloc inconnu."));
                                    return 0;
                                }
                                LimitData data = LimitData.get(ctx.getSource().m_81372_());
                                // addBlock's false result is reported with a single message, so
                                // whatever reasons addBlock has for refusing all reach the user
                                // the same way.
                                if (!data.addBlock(name, rl)) {
                                    ctx.getSource().m_81352_(Component.m_237113_("Liste inconnue."));
                                    return 0;
                                }
                                ctx.getSource().m_288197_(() -> Component.m_237113_("Ajout\u00c3\u00a9 " + rl + " \u00c3\u00a0 '" + name + "'"), true);
                                return 1;
                            })
                        )
                    )
                )

                // /sv_blocklimiter removeblock <name> <block>
                .then(Commands.m_82127_("removeblock")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("block", BlockStateArgument.m_234650_(buildContext))
                            .executes(ctx -> {
                                String name = StringArgumentType.getString(ctx, "name");
                                BlockInput blockInput = BlockStateArgument.m_116123_(ctx, "block");
                                // Narrowing to the registry id here matches addblock, so a block
                                // is removed by the same key it was added under.
                                var b = blockInput.m_114669_().m_60734_();
                                var rl = ForgeRegistries.BLOCKS.getKey(b);
                                LimitData data = LimitData.get(ctx.getSource().m_81372_());
                                // One false result covers every case in which removeBlock
                                // declines, so this branch cannot tell the user which case
                                // occurred.
                                if (!data.removeBlock(name, rl)) {
                                    ctx.getSource().m_81352_(Component.m_237113_("Liste inconnue ou bloc non pr\u00c3\u00a9sent."));
                                    return 0;
                                }
                                ctx.getSource().m_288197_(() -> Component.m_237113_("Retir\u00c3\u00a9 " + rl + " de '" + name + "'"), true);
                                return 1;
                            })
                        )
                    )
                )

                // /sv_blocklimiter listlists
                .then(Commands.m_82127_("listlists")
                    .executes(ctx -> {
                        LimitData data = LimitData.get(ctx.getSource().m_81372_());
                        var lists = data.getLists();
                        // An empty set still returns 1: listing nothing is a successful query that
                        // prints a single line.
                        if (lists.isEmpty()) {
                            ctx.getSource().m_288197_(() -> Component.m_237113_("(aucune liste)"), false);
                            return 1;
                        }
                        ctx.getSource().m_288197_(() -> Component.m_237113_("Listes existantes :"), false);
                        // Lines appear in the iteration order of the set returned by getLists;
                        // each pass has its own ln, so every supplier prints its own name.
                        for (String ln : lists) {
                            // getLimit is called inside the supplier, so the limit is read when
                            // the message is built, not when the loop runs.
                            ctx.getSource().m_288197_(() -> Component.m_237113_(" - " + ln + " (limite " + data.getLimit(ln) + ")"), false);
                        }
                        return 1;
                    })
                )

                // /sv_blocklimiter listblocks <name>
                .then(Commands.m_82127_("listblocks")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> {
                            String name = StringArgumentType.getString(ctx, "name");
                            LimitData data = LimitData.get(ctx.getSource().m_81372_());
                            int limit = data.getLimit(name);
                            // The && short-circuits: getLists is only consulted when the limit is
                            // 0 or below, so a positive limit alone counts as proof the list
                            // exists, while a list whose limit is 0 or below is accepted only if
                            // getLists contains it.
                            if (limit <= 0 && !data.getLists().contains(name)) {
                                ctx.getSource().m_81352_(Component.m_237113_("Liste inconnue."));
                                return 0;
                            }
                            // The header line goes out before the blocks are checked, so an empty
                            // list still yields two lines: the header and the empty marker.
                            Set<ResourceLocation> blocks = data.getBlocks(name);
                            ctx.getSource().m_288197_(() -> Component.m_237113_("Blocs dans '" + name + "' (limite " + limit + "):"), false);
                            if (blocks.isEmpty()) {
                                ctx.getSource().m_288197_(() -> Component.m_237113_("  (aucun bloc)"), false);
                            } else {
                                // Each block is sent as its own message, one line per id, in the
                                // iteration order of the set returned by getBlocks.
                                for (ResourceLocation rl : blocks) {
                                    ctx.getSource().m_288197_(() -> Component.m_237113_("  - " + rl), false);
                                }
                            }
                            return 1;
                        })
                    )
                )
        );
    }
}
