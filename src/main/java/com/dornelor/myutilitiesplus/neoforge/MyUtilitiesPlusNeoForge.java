/*
 * Bootstraps the mod on NeoForge. The constructor loads configs and stored data, registers one
 * item and a creative tab, and attaches mod-bus listeners. Three nested classes then route game
 * and client events into shared managers. Network traffic uses a single bidirectional payload, and
 * the static sender hooks in NetworkHelper are filled here so shared code can send through
 * PacketDistributor. Login and logout handlers call into the same managers that the tick and
 * interaction handlers consult.
 */
package com.dornelor.myutilitiesplus.neoforge;

import com.dornelor.myutilitiesplus.admin.AdminTool;
import com.dornelor.myutilitiesplus.admin.BanManager;
import com.dornelor.myutilitiesplus.auth.AuthManager;
import com.dornelor.myutilitiesplus.client.ClientAccess;
import com.dornelor.myutilitiesplus.client.FoodTooltip;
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
import com.dornelor.myutilitiesplus.neoforge.client.ClientFoodTooltipComponent;
import com.dornelor.myutilitiesplus.neoforge.client.ClientSetup;
import com.dornelor.myutilitiesplus.network.NetworkHelper;
import com.dornelor.myutilitiesplus.network.PacketMUPData;

import com.mojang.datafixers.util.Either;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod("mup")
public class MyUtilitiesPlusNeoForge {

    public static final String MOD_ID = "mup";

    /**
     * Deferred registers hold entries until NeoForge's registry events fire. They take effect only
     * once attached to the mod bus, which the constructor does.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, MOD_ID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MOD_ID);

    public static final DeferredHolder<Item, AdminTool> ITEM_ADMIN_TOOL =
            ITEMS.register("admin_tool", () -> {
                // Besides building the item, the supplier stores it in AdminTool.ITEM_ADMIN_TOOL,
                // so that field is set only once the item registry has run.
                AdminTool tool = new AdminTool(new Item.Properties().stacksTo(1));
                AdminTool.ITEM_ADMIN_TOOL = tool;
                return tool;
            });

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MUP_TAB =
            CREATIVE_TABS.register("mup_tab", () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ITEM_ADMIN_TOOL.get()))
                    .title(Component.translatable("itemGroup." + MOD_ID + ".mup_tab"))
                    .build()
            );

    /**
     * Server ticks counted since load; it is only ever incremented. AuthManager reads it each
     * tick, and it gates the player list update below.
     */
    private static int tickCounter = 0;

    public MyUtilitiesPlusNeoForge(IEventBus modEventBus) {
        // Configs and saved data load first, before any registration or listener hookup.
        MUPConfig.load();
        MotdConfig.load();
        PlayerListConfig.load();

        BanManager.load();
        AuthManager.load();
        SkinManager.load();

        // Assigned before applyOverrides runs, so that call and later CompatChecker code can ask
        // ModList which mods are loaded.
        CompatChecker.MOD_PRESENCE_CHECK = id -> ModList.get().isLoaded(id);
        CompatChecker.applyOverrides();

        ITEMS.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);

        modEventBus.addListener(this::setupCommon);
        modEventBus.addListener(this::registerNetwork);
        modEventBus.addListener(this::onRegister);
        modEventBus.addListener(this::onBuildCreativeTabContents);
    }

    private void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // Adds only the admin tool, and only to this mod's own tab.
        if (event.getTabKey().equals(MUP_TAB.getKey())) {
            event.accept(ITEM_ADMIN_TOOL.get());
        }
    }

    private void onRegister(RegisterEvent event) {
        // When the item registry fires, forces a named class to load and initialize through the
        // context class loader. Any Throwable, including a missing class, is swallowed, so nothing
        // happens when that class is absent.
        if (event.getRegistryKey().equals(Registries.ITEM)) {
            try {
                Class.forName("com.metacontent.cobblenav.CobblenavItems", true,
                        Thread.currentThread().getContextClassLoader());
            } catch (Throwable ignored) {
            }
        }
    }

    private void setupCommon(final FMLCommonSetupEvent event) {
    }

    private void registerNetwork(final RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(MOD_ID).versioned("1.0.0");
        // One payload type serves both directions. The handler branches on flow, and enqueueWork
        // moves the work onto the main thread before game state is touched.
        registrar.playBidirectional(
                PacketMUPData.TYPE,
                PacketMUPData.STREAM_CODEC,
                (payload, context) -> {
                    if (context.flow().isServerbound()) {
                        context.enqueueWork(() -> {
                            // Server-bound packets reach NetworkHelper together with the sender,
                            // cast to ServerPlayer.
                            NetworkHelper.handleServer(payload, (ServerPlayer) context.player());
                        });
                    } else {
                        context.enqueueWork(() -> {
                            // Client-bound packets are acted on only for the admin_menu channel;
                            // any other channel is ignored.
                            if ("admin_menu".equals(payload.channel())) {
                                ClientAccess.openAdminGui(payload.data());
                            }
                        });
                    }
                }
        );

        // Gives shared code its server-to-client send path. The client-to-server path is set in
        // ClientModEvents.
        NetworkHelper.SERVER_SENDER = (player, pkt) -> {
            PacketDistributor.sendToPlayer(player, pkt);
        };
    }

    /**
     * Game-bus handlers registered on both sides that forward server events to the feature
     * managers.
     */
    @EventBusSubscriber(modid = MOD_ID, bus = EventBusSubscriber.Bus.GAME)
    public static class GameEvents {

        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            MUPCommands.register(event.getDispatcher());
        }

        @SubscribeEvent
        public static void onServerChat(ServerChatEvent event) {
            ServerPlayer player = event.getPlayer();
            if (player == null) return;
            // Hidden players come first. The vanilla message is cancelled and the raw text is
            // resent with a gray placeholder where the name would be, using § codes for gray and
            // reset. false sends it to chat rather than the action bar.
            if (HideCommand.isHidden(player.getUUID())) {
                event.setCanceled(true);
                String rawText = event.getRawText();
                String placeholder = MUPConfig.getHidePlaceholder();
                Component customMsg = Component.literal("<§7" + placeholder + "§r> " + rawText);
                player.server.getPlayerList().broadcastSystemMessage(customMsg, false);
            } else if (MUPConfig.isChatFormatEnabled()) {
                // Otherwise formatted chat replaces the message when enabled. If neither branch
                // applies, vanilla chat goes through untouched.
                event.setCanceled(true);
                Component customMsg = ChatFormatter.format(player, event.getRawText());
                player.server.getPlayerList().broadcastSystemMessage(customMsg, false);
            }
        }

        /**
         * Runs after each server tick. AFK, auth and sit checks run every tick, while the player
         * list updates only when tickCounter is a multiple of 32, about 1.6 seconds at 20 ticks
         * per second.
         */
        @SubscribeEvent
        public static void onServerTick(ServerTickEvent.Post event) {
            tickCounter++;
            AfkManager.tick(event.getServer());
            for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
                AuthManager.checkUnauthenticatedTick(player, tickCounter);
                SitCommand.checkPlayerDismount(player);
            }
            if (tickCounter % 32 == 0) {
                PlayerListTicker.tick(event.getServer());
            }
        }

        @SubscribeEvent
        public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Bans are checked first, and the early return means a banned player never reaches
                // AuthManager, skin loading or name-tag setup.
                if (BanManager.isBanned(player.getUUID())) {
                    BanManager.BanEntry ban = BanManager.getBanEntry(player.getUUID());
                    // Remaining time in whole seconds, split for the message into minutes and
                    // seconds: 125 s shows as 2 and 5.
                    long remaining = (ban.expiresAt - System.currentTimeMillis()) / 1000L;
                    player.connection.disconnect(Component.translatable("mup.ban.temp_active_message", remaining / 60, remaining % 60, ban.reason));
                    return;
                }
                AuthManager.onPlayerJoin(player);
                SkinManager.applyStoredSkin(player);
                HideCommand.applyNameTagVisibility(player, true);
            }
        }

        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Passes the logout to auth, AFK, sit and hide handling.
                AuthManager.onPlayerQuit(player);
                AfkManager.onPlayerQuit(player);
                SitCommand.onPlayerQuit(player);
                HideCommand.onPlayerQuit(player);
            }
        }

        @SubscribeEvent
        public static void onInteractBlock(PlayerInteractEvent.RightClickBlock event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // Players not yet authenticated cannot use blocks: the event is cancelled with
                // FAIL and the AFK timer is left alone. Any other right-click counts as activity.
                if (!AuthManager.isAuthenticated(player.getUUID())) {
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.FAIL);
                    return;
                }
                AfkManager.resetActivity(player);
            }
        }

        @SubscribeEvent
        public static void onInteractEntity(PlayerInteractEvent.EntityInteract event) {
            if (event.getEntity() instanceof ServerPlayer player) {
                // The same gate as block clicks, applied to entity interaction.
                if (!AuthManager.isAuthenticated(player.getUUID())) {
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.FAIL);
                    return;
                }
                AfkManager.resetActivity(player);
            }
        }

        /**
         * Fires on a bed attempt. SleepManager counts only players whose isSleeping is true, so a
         * refused attempt adds nobody to the total.
         */
        @SubscribeEvent
        public static void onPlayerSleep(CanPlayerSleepEvent event) {
            SleepManager.onPlayerBedEnter(event.getEntity());
        }

        @SubscribeEvent
        public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
            // Only server players are passed on, so the wake-up report is built on the server side
            // only.
            if (event.getEntity() instanceof ServerPlayer player) {
                SleepManager.onPlayerBedLeave(player);
            }
        }
    }

    /**
     * Client-only mod-bus handlers. Because the client-to-server sender is assigned here, it is
     * set only on a client.
     */
    @EventBusSubscriber(modid = MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void onClientSetup(final FMLClientSetupEvent event) {
            NetworkHelper.CLIENT_SENDER = (pkt) -> PacketDistributor.sendToServer(pkt);
            ClientSetup.init();
        }

        @SubscribeEvent
        public static void onRegisterTooltipComponents(RegisterClientTooltipComponentFactoriesEvent event) {
            // Pairs the FoodTooltip data added in ClientGameEvents with the component that draws
            // it.
            event.register(FoodTooltip.class, ClientFoodTooltipComponent::new);
        }
    }

    @EventBusSubscriber(modid = MOD_ID, bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
    public static class ClientGameEvents {

        @SubscribeEvent
        public static void onRenderGuiLayer(RenderGuiLayerEvent.Pre event) {
            // Hides the vehicle health bar whenever the local player is riding an armor stand.
            if (VanillaGuiLayers.VEHICLE_HEALTH.equals(event.getName())) {
                Minecraft mc = Minecraft.getInstance();
                if (mc.player != null && mc.player.getVehicle() instanceof ArmorStand) {
                    event.setCanceled(true);
                }
            }
        }

        @SubscribeEvent
        public static void onGatherTooltipComponents(RenderTooltipEvent.GatherComponents event) {
            // Any stack with a food component gets an extra FoodTooltip element, drawn by the
            // factory registered in ClientModEvents.
            if (event.getItemStack().get(DataComponents.FOOD) != null) {
                event.getTooltipElements().add(Either.right(new FoodTooltip(event.getItemStack())));
            }
        }
    }
}
