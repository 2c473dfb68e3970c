// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server.commands;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** /ban NAME [REASON]: the profile goes on the server's ban list, and the player is disconnected if online. */
public class BanPlayerCommands {
    private static final SimpleCommandExceptionType ERROR_ALREADY_BANNED =
            new SimpleCommandExceptionType(new LiteralMessage("Nothing changed. The player is already banned"));
    private static final SimpleCommandExceptionType ERROR_UNKNOWN_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("That player does not exist"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Targets is one plain word looked up in the profile cache, so this stub bans a single
        // player per call, unlike vanilla, whose targets argument takes a game profile argument
        // that may name several players.
        dispatcher.register(Commands.literal("ban").requires(source -> source.hasPermission(3))
                .then(Commands.argument("targets", StringArgumentType.word())
                        .executes(context -> banPlayer(context.getSource(), StringArgumentType.getString(context, "targets"),
                                "Banned by an operator."))
                        .then(Commands.argument("reason", StringArgumentType.greedyString())
                                .executes(context -> banPlayer(context.getSource(), StringArgumentType.getString(context, "targets"),
                                        StringArgumentType.getString(context, "reason"))))));
    }

    private static int banPlayer(CommandSourceStack source, String name, String reason) throws CommandSyntaxException {
        GameProfile profile = source.getServer().getProfileCache().get(name).orElseThrow(ERROR_UNKNOWN_PLAYER::create);
        if (source.getServer().getPlayerList().getBans().putIfAbsent(profile.getId(), reason) != null) throw ERROR_ALREADY_BANNED.create();
        source.sendSuccess(() -> Component.translatableWithFallback("commands.ban.success", "Banned %s: %s", profile.getName(), reason), true);
        ServerPlayer player = source.getServer().getPlayerList().getPlayer(profile.getId());
        if (player != null) {
            player.connection.disconnect(Component.translatableWithFallback("multiplayer.disconnect.banned", "You are banned from this server."));
        }
        return 1;
    }
}
