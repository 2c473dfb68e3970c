/*
 * Provides an item that, when used by a player with permission level 2 or higher, gathers the
 * online players and registered accounts into one text payload and sends it to that player. Use is
 * ignored entirely while the admin tool is disabled in the config. The client only reports success
 * and leaves the real work to the server. There, openAdminGui builds the payload from the live
 * player list and AuthManager's accounts, then hands it to NetworkHelper.
 */
package com.dornelor.myutilitiesplus.admin;

import com.dornelor.myutilitiesplus.auth.AuthManager;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.network.NetworkHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class AdminTool extends Item {
    public static Item ITEM_ADMIN_TOOL;

    public AdminTool(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Checked before the side test, so while disabled neither side claims the use and other
        // handlers can still act on it.
        if (!MUPConfig.isAdminToolEnabled()) {
            return InteractionResultHolder.pass(stack);
        }

        // The client returns success without sending anything. Only the server checks permissions
        // and builds the payload, which is also what lets the cast to ServerPlayer below hold.
        if (level.isClientSide) {
            return InteractionResultHolder.success(stack);
        }

        ServerPlayer serverPlayer = (ServerPlayer) player;
        if (!serverPlayer.hasPermissions(2)) {
            player.sendSystemMessage(Component.translatable("mup.admin.no_permission"));
            return InteractionResultHolder.fail(stack);
        }

        openAdminGui(serverPlayer);
        return InteractionResultHolder.consume(stack);
    }

    private void openAdminGui(ServerPlayer player) {
        // Recopilar jugadores online
        StringBuilder onlineSb = new StringBuilder();
        for (ServerPlayer target : player.server.getPlayerList().getPlayers()) {
            if (onlineSb.length() > 0) onlineSb.append(",");
            onlineSb.append(target.getScoreboardName()).append(":")
                    .append(target.getUUID().toString()).append(":")
                    .append(target.connection.latency()).append(":")
                    .append(target.getIpAddress());
        }

        // Recopilar cuentas registradas
        StringBuilder accountsSb = new StringBuilder();
        for (AuthManager.UserEntry user : AuthManager.getAllUsers()) {
            if (accountsSb.length() > 0) accountsSb.append(",");
            accountsSb.append(user.username).append(":").append(user.lastLogin);
        }

        // Sections are split by "~~", entries by "," and fields by ":". Online entries therefore
        // read name:uuid:latency:ip and accounts read name:lastLogin. For example, with auth off
        // and no accounts, the payload is false~~, then the online entries, then a final ~~ with
        // nothing after it.
        String data = MUPConfig.isAuthEnabled() + "~~" + onlineSb + "~~" + accountsSb;
        NetworkHelper.sendAdminMenuPacket(player, data);
    }
}
