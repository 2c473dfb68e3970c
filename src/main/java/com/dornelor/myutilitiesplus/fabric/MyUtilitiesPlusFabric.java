/*
 * Sets up the mod's server side on Fabric. It loads stored configs and data, registers the admin
 * tool item and its creative tab, registers commands and a payload type used in both directions,
 * and routes Fabric events to the mod's managers. Chat is intercepted so hidden players appear
 * under a placeholder, and formatted output can replace vanilla chat. Each server tick drives AFK,
 * authentication and sit checks, and list headers refresh every 32 ticks. Joins turn away banned
 * players before auth, skin and name-tag setup, and block or entity use is refused until a player
 * is authenticated, otherwise counting as AFK activity.
 */
package com.dornelor.myutilitiesplus.fabric;

import com.dornelor.myutilitiesplus.admin.AdminTool;
import com.dornelor.myutilitiesplus.admin.BanManager;
import com.dornelor.myutilitiesplus.auth.AuthManager;
import com.dornelor.myutilitiesplus.command.HideCommand;
import com.dornelor.myutilitiesplus.command.MUPCommands;
import com.dornelor.myutilitiesplus.command.SitCommand;
import com.dornelor.myutilitiesplus.compat.CompatChecker;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.config.MotdConfig;
import com.dornelor.myutilitiesplus.config.PlayerListConfig;
import com.dornelor.myutilitiesplus.feature.afk.AfkManager;
import com.dornelor.myutilitiesplus.feature.chat.ChatFormatter;
import com.dornelor.myutilitiesplus.feature.playerlist.PlayerListTicker;
import com.dornelor.myutilitiesplus.feature.skin.SkinManager;
import com.dornelor.myutilitiesplus.feature.sleep.SleepManager;
import com.dornelor.myutilitiesplus.network.NetworkHelper;
import com.dornelor.myutilitiesplus.network.PacketMUPData;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public class MyUtilitiesPlusFabric implements ModInitializer {

    /**
     * Registry key in the mup namespace; the tab in step 4 is registered under this key rather
     * than under a bare location.
     */
    private static final ResourceKey<CreativeModeTab> MUP_TAB_KEY =
        ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("mup", "mup_tab"));

    /**
     * Per-instance count of server ticks since the first END_SERVER_TICK; it sets the 32-tick list
     * refresh and is passed to the auth check on every tick.
     */
    private int tickCounter = 0;

    @Override
    public void onInitialize() {
        // 1. Load configs & data
        MUPConfig.load();
        MotdConfig.load();
        PlayerListConfig.load();
        BanManager.load();
        AuthManager.load();
        SkinManager.load();

        // 2. Cross-loader compatibility
        CompatChecker.MOD_PRESENCE_CHECK = FabricLoader.getInstance()::isModLoaded;
        // Called only after MOD_PRESENCE_CHECK is assigned on the line above, so any presence
        // query it makes goes through Fabric's loader.
        CompatChecker.applyOverrides();

        // 3. Register admin tool item
        AdminTool.ITEM_ADMIN_TOOL = Registry.register(
            BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("mup", "admin_tool"),
            new AdminTool(new Item.Properties().stacksTo(1))
        );

        // 4. Register Creative Tab
        Registry.register(
            BuiltInRegistries.CREATIVE_MODE_TAB,
            MUP_TAB_KEY,
            FabricItemGroup.builder()
                .icon(() -> new ItemStack(AdminTool.ITEM_ADMIN_TOOL))
                .title(Component.translatable("itemGroup.mup.mup_tab"))
                .displayItems((enabledFeatureFlags, entries) -> {
                    // The tab holds only the admin tool; both this and the icon supplier read
                    // ITEM_ADMIN_TOOL, which step 3 has already filled.
                    entries.accept(AdminTool.ITEM_ADMIN_TOOL);
                })
                .build()
        );

        // 5. Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, connection, environment) -> {
            // Runs each time Fabric fires command registration; connection and environment are
            // ignored, so dedicated and integrated servers get the same commands.
            MUPCommands.register(dispatcher);
        });

        // 6. Networking payload registration
        PayloadTypeRegistry.playC2S().register(PacketMUPData.TYPE, PacketMUPData.STREAM_CODEC);
        // The same type and codec are registered for both directions, so one payload carries
        // client-to-server and server-to-client traffic; SERVER_SENDER and the receiver below rely
        // on these registrations.
        PayloadTypeRegistry.playS2C().register(PacketMUPData.TYPE, PacketMUPData.STREAM_CODEC);

        // Set server senders for cross-loader NetworkHelper
        NetworkHelper.SERVER_SENDER = (player, pkt) -> ServerPlayNetworking.send(player, pkt);

        // Register global C2S receiver
        ServerPlayNetworking.registerGlobalReceiver(PacketMUPData.TYPE, (payload, context) -> {
            // Shift processing onto main server thread
            context.server().execute(() -> NetworkHelper.handleServer(payload, context.player()));
        });

        // 7. Register Fabric Chat Intercept Event
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, sender, params) -> {
            // Hidden player check, custom chat format etc.
            if (HideCommand.isHidden(sender.getUUID())) {
                // A hidden sender's text is rebroadcast under the configured placeholder instead
                // of their name, and ChatFormatter is skipped for it.
                String rawText = message.signedContent();
                String placeholder = MUPConfig.getHidePlaceholder();
                // The section-sign codes make the placeholder gray and reset styling before the
                // message text.
                Component customMsg = Component.literal("<\u00A77" + placeholder + "\u00A7r> " + rawText);
                // The false flag sends it as a normal chat line rather than an action-bar overlay,
                // to every player on the list.
                sender.server.getPlayerList().broadcastSystemMessage(customMsg, false);
                return false; // Cancel vanilla broadcast
            }

            // Reached only for senders who are not hidden; the formatted copy replaces vanilla
            // output the same way.
            if (MUPConfig.isChatFormatEnabled()) {
                Component customMsg = ChatFormatter.format(sender, message.signedContent());
                sender.server.getPlayerList().broadcastSystemMessage(customMsg, false);
                return false; // Cancel vanilla broadcast
            }

            return true; // Allow vanilla broadcasting
        });

        // 8. Fabric Server Ticks (every server tick)
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Incremented before the modulo check below, so the list refresh first runs on tick
            // 32, then on 64, 96 and so on.
            tickCounter++;
            AfkManager.tick(server);

            // Auth and dismount checks run once per online player each tick, after the global AFK
            // tick.
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // Check auth constraints
                AuthManager.checkUnauthenticatedTick(player, tickCounter);
                // Sitting dismount checks
                SitCommand.checkPlayerDismount(player);
            }

            // Periodically update player list headers & footers (every 32 ticks / 1.6 seconds)
            if (tickCounter % 32 == 0) {
                PlayerListTicker.tick(server);
            }
        });

        // 9. Player Join / Disconnect Events
        ServerPlayConnectionEvents.JOIN.register((networkHandler, packetSender, server) -> {
            ServerPlayer player = networkHandler.player;
            // A banned player is disconnected and the lambda returns, so auth, skin and name-tag
            // setup never run for them.
            if (BanManager.isBanned(player.getUUID())) {
                BanManager.BanEntry ban = BanManager.getBanEntry(player.getUUID());
                // Milliseconds left until expiry, truncated to whole seconds and shown as minutes
                // and seconds: 150500 ms left gives 150 s, shown as 2 and 30.
                long remaining = (ban.expiresAt - System.currentTimeMillis()) / 1000;
                networkHandler.disconnect(Component.translatable("mup.ban.temp_active_message",
                    remaining / 60, remaining % 60, ban.reason));
                return;
            }
            AuthManager.onPlayerJoin(player);
            SkinManager.applyStoredSkin(player);
            HideCommand.applyNameTagVisibility(player, true);
        });

        ServerPlayConnectionEvents.DISCONNECT.register((networkHandler, server) -> {
            ServerPlayer player = networkHandler.player;
            // Quit cleanup for auth, AFK, sit and hide state, in that order.
            AuthManager.onPlayerQuit(player);
            AfkManager.onPlayerQuit(player);
            SitCommand.onPlayerQuit(player);
            HideCommand.onPlayerQuit(player);
        });

        // 10. Interaction unauthenticated protection, AFK activity marker
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Only server-side player objects are checked. An unauthenticated one returns early,
            // before the AFK reset, and every other case falls through with PASS.
            if (player instanceof ServerPlayer sp) {
                if (!AuthManager.isAuthenticated(sp.getUUID())) {
                    return InteractionResult.FAIL;
                }
                AfkManager.resetActivity(sp);
            }
            return InteractionResult.PASS;
        });

        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Same gate as block use: entity interaction fails for unauthenticated server players
            // and otherwise counts as activity before passing on.
            if (player instanceof ServerPlayer sp) {
                if (!AuthManager.isAuthenticated(sp.getUUID())) {
                    return InteractionResult.FAIL;
                }
                AfkManager.resetActivity(sp);
            }
            return InteractionResult.PASS;
        });

        // Sleep status message when a server player lies down or gets up
        EntitySleepEvents.START_SLEEPING.register((entity, sleepingPos) -> {
            // Sleeping entities that are not server players are ignored, so SleepManager only ever
            // receives players.
            if (entity instanceof ServerPlayer player) SleepManager.onPlayerBedEnter(player);
        });
        EntitySleepEvents.STOP_SLEEPING.register((entity, sleepingPos) -> {
            if (entity instanceof ServerPlayer player) SleepManager.onPlayerBedLeave(player);
        });

        // 11. Preload the Cobblenav items class if it is present
        try {
            // Loading with initialize set to true runs the class's static initialisers now; any
            // failure, including the class being absent, is caught and ignored so startup
            // continues.
            Class.forName("com.metacontent.cobblenav.CobblenavItems", true, Thread.currentThread().getContextClassLoader());
        } catch (Throwable ignored) {}
    }
}
