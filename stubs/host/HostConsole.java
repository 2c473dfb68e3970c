// Host console: a plain stand-in of the game and of its Fabric and NeoForge loaders, for trying this mod; not the
// real launcher. It applies the mixin configs that the chosen loader names with the Mixin library, loads the mod the way
// that loader does, then plays the game's part for lines read from standard input (see the README).
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Either;
import dev.ftb.mods.ftbranks.PlayerNameFormatting;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.protocol.game.ServerboundChatCommandPacket;
import net.minecraft.network.protocol.game.ServerboundChatPacket;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.Services;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.gui.ClientTooltipComponentManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Drives one loaded copy of the mod through either Fabric or NeoForge, never both, and turns each
 * console line into the calls the game and that loader would make, printing what results.
 */
public class HostConsole {
    /**
     * Set once from the loader name; almost every step below branches on it to fire either a
     * Fabric callback invoker or a NeoForge bus event.
     */
    private final boolean fabric;
    /**
     * The server's services are built on this account service, and the "premium" line adds
     * accounts to it, so logins can be checked against them.
     */
    private final YggdrasilAuthenticationService accounts = new YggdrasilAuthenticationService();
    private final MinecraftServer server = new MinecraftServer(Services.create(accounts));
    private final Minecraft client = Minecraft.getInstance();
    /** Everyone who has joined, by lower-case name, with the address each connects from. */
    private final Map<String, ServerPlayer> known = new LinkedHashMap<>();
    /**
     * Keyed by lower-case name and filled only on the first join of that name, so a player who
     * reconnects, in any letter case, keeps the same address.
     */
    private final Map<String, String> addresses = new LinkedHashMap<>();
    /**
     * Only assigned in the NeoForge branch of the constructor, so it stays null under Fabric;
     * every use of it is guarded by !fabric.
     */
    private IEventBus modBus;

    /**
     * The first argument is the loader, and options follow it in pairs; the console then reads
     * standard input until end of stream.
     */
    public static void main(String[] args) throws Exception {
        List<String> mods = new ArrayList<>();
        // Starting at 1 and stepping by 2 reads "--mods" only in option positions; for "neoforge
        // --mods a,b" i is 1 and args[2] gives a and b. A lone trailing argument is skipped by i +
        // 1 < args.length, and repeated --mods options add up.
        for (int i = 1; i + 1 < args.length; i += 2) {
            if (args[i].equals("--mods")) mods.addAll(Arrays.asList(args[i + 1].split(",")));
        }
        if (args.length == 0 || !List.of("fabric", "neoforge").contains(args[0])) {
            System.out.println("usage: HostConsole fabric|neoforge [--mods ID,ID,...]");
            return;
        }
        // The console lives in the woven class loader, so its class differs from this one and
        // casting it to HostConsole would throw ClassCastException; line is therefore called
        // through reflection.
        Object console = start(args[0], mods);
        Method line = console.getClass().getMethod("line", String.class);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String text; (text = in.readLine()) != null; ) line.invoke(console, text);
    }

    /** Starts Mixin with the loader's mixin configs, then the console in the class loader of the woven game and mod. */
    public static Object start(String loader, Collection<String> mods) throws Exception {
        // The mixin configs are read here, before the woven loader exists, because the loader is
        // built from them.
        ClassLoader woven = HostMixinService.start(mixinConfigs(loader));
        // Loading this class again by name through the woven loader makes the game, loader and mod
        // classes it touches resolve there, with mixins applied; the (String, Collection)
        // constructor is then run.
        return Class.forName(HostConsole.class.getName(), true, woven).getConstructor(String.class, Collection.class)
                .newInstance(loader, mods);
    }

    /** Fabric: the "mixins" of fabric.mod.json; NeoForge: each [[mixins]] config of neoforge.mods.toml. */
    private static List<String> mixinConfigs(String loader) throws Exception {
        // Every element of the "mixins" array must be a JSON string, since getAsString is called
        // on each.
        if (loader.equals("fabric")) {
            List<String> configs = new ArrayList<>();
            JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject().getAsJsonArray("mixins")
                    .forEach(config -> configs.add(config.getAsString()));
            return configs;
        }
        // Matches a [[mixins]] header followed only by whitespace and a config = "..." key,
        // capturing the quoted value; for [[mixins]] then config = "x.mixins.json" on the next
        // line it yields x.mixins.json. The config key must come first in its table to be found.
        return Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(resource("META-INF/neoforge.mods.toml"))
                .results().map(match -> match.group(1)).toList();
    }

    public HostConsole(String loader, Collection<String> mods) throws Exception {
        fabric = loader.equals("fabric");
        // A fresh client connection is in place before any mod code runs.
        client.setConnection(new ClientPacketListener());
        // The server calls this for each chat message and keeps it only on true: Fabric's
        // ALLOW_CHAT_MESSAGE result is returned directly, while for NeoForge a cancelled
        // ServerChatEvent means refused. The lambdas only look up the invokers when chat happens,
        // so handlers that mods register later are still reached.
        server.chatEvent = fabric
                ? (player, message) -> ServerMessageEvents.ALLOW_CHAT_MESSAGE.invoker().allowChatMessage(message, player,
                        ChatType.bind(ChatType.CHAT, Component.literal(player.getScoreboardName())))
                : (player, message) -> !NeoForge.EVENT_BUS.post(new ServerChatEvent(player, message.signedContent(),
                        Component.literal(message.signedContent()))).isCanceled();
        if (fabric) {
            // The mod's own id is always listed as loaded, followed by any ids from --mods.
            FabricLoader.LOADED_MODS.add("mup");
            FabricLoader.LOADED_MODS.addAll(mods);
            // Entrypoints come from the mod's fabric.mod.json; every main initializer runs before
            // any client initializer.
            JsonObject entrypoints = JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject().getAsJsonObject("entrypoints");
            for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main.getAsString())).onInitialize();
            for (JsonElement side : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(side.getAsString())).onInitializeClient();
            // Fired after all initializers so that command callbacks they registered receive the
            // server's dispatcher.
            CommandRegistrationCallback.EVENT.invoker().register(server.getCommands().getDispatcher(), new CommandBuildContext() {},
                    Commands.CommandSelection.INTEGRATED);
        } else {
            ModList.get().loadedMods.add("mup");
            ModList.get().loadedMods.addAll(mods);
            // A new mod bus per console; mod constructors get it, and later lifecycle and tab
            // events are posted on it.
            modBus = BusBuilder.builder().build();
            // Scanned once and used for both passes below, so every mod constructor runs before
            // any subscriber is registered.
            List<Class<?>> classes = modClasses();
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                // Only classes annotated @Mod("mup") are built, and each must have a public
                // constructor taking an IEventBus.
                if (mod != null && mod.value().equals("mup")) type.getConstructor(IEventBus.class).newInstance(modBus);
            }
            for (Class<?> type : classes) {
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                // Only subscribers for the id mup whose sides include Dist.CLIENT are registered;
                // a MOD-bus subscriber goes on the mod bus, any other on the game bus.
                if (subscriber != null && subscriber.modid().equals("mup") && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
            }
            // Items are registered before creative tabs, and both before the setup, payload and
            // tooltip-factory events that follow in this fixed order.
            modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
            modBus.post(new RegisterEvent(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB));
            for (Event event : List.of(new FMLCommonSetupEvent(), new RegisterPayloadHandlersEvent(), new FMLClientSetupEvent(),
                    new RegisterClientTooltipComponentFactoriesEvent())) {
                modBus.post(event);
            }
            // Commands are registered on the game bus last, after all mod-bus setup.
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        }
        System.out.println("[host] " + loader + " started with the mod mup" + (mods.isEmpty() ? "" : " and " + mods));
    }

    /**
     * Reads a resource whole as UTF-8 through this class's own loader, which in the running
     * console is the woven one.
     */
    private static String resource(String name) throws Exception {
        try (var in = HostConsole.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Object create(String className) throws Exception {
        // Single-argument Class.forName uses this class's defining loader, so entrypoints load in
        // the woven loader too.
        return Class.forName(className).getConstructor().newInstance();
    }

    /**
     * Every class in the class-path folder that holds the mod's neoforge.mods.toml, as FML scans a mod; the mixin
     * packages of the applied configs are left out, since Mixin forbids loading a mixin class.
     */
    private static List<Class<?>> modClasses() throws Exception {
        URL toml = HostConsole.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        // Two parents up from root/META-INF/neoforge.mods.toml is root; toURI into Path.of needs
        // the resources to sit in a folder on disk, not inside a jar.
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            List<Class<?>> classes = new ArrayList<>();
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                // Turns root-relative a/b/C.class into a.b.C; a nested class keeps its $ form,
                // such as a.b.C$1.
                String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
                if (HostMixinService.mixinPackages().stream().anyMatch(name::startsWith)) continue;
                // Loaded without initializing, so reading annotations runs no static initializers.
                classes.add(Class.forName(name, false, HostConsole.class.getClassLoader()));
            }
            return classes;
        }
    }

    /** Reads one line; what a person would see is printed as it happens. */
    public void line(String raw) {
        String line = raw.strip();
        // Blank lines and lines starting with # are skipped without a settle.
        if (line.isEmpty() || line.startsWith("#")) return;
        int colon = line.indexOf(": ");
        try {
            // "name: text" is chat only when the part before ": " has no space: "Alex: hi" speaks
            // as Alex, while "move Alex 1: 2" is a command because its prefix contains spaces.
            if (colon > 0 && !line.substring(0, colon).contains(" ")) {
                // online throws NoSuchElementException for a player not on the server, which the
                // first catch prints as its bare message.
                say(online(line.substring(0, colon)), line.substring(colon + 2));
            } else {
                // At most three words, the last keeping its spaces: "move Alex 1 64 2" gives move,
                // Alex and "1 64 2".
                String[] words = line.split(" ", 3);
                command(words[0], words);
            }
        } catch (NoSuchElementException e) {
            System.out.println("[host] " + e.getMessage());
        } catch (RuntimeException e) {
            System.out.println("[host] cannot do '" + line + "': " + e);
        }
        // Runs even after a failed line, so queued tasks and closed connections are always handled
        // before the next line.
        settle();
    }

    private void command(String name, String[] w) {
        switch (name) {
            // The word op as third word gives permission level 4; anything else gives 0.
            case "join" -> join(w[1], w.length > 2 && w[2].equals("op"));
            case "quit" -> leave(online(w[1]));
            case "tick" -> {
                // The count is parsed once and defaults to 1; zero or a negative count runs no
                // tick. Each tick is the world tick, then the loader's end-of-tick event, then a
                // settle.
                for (int i = 0, n = w.length > 1 ? Integer.parseInt(w[1]) : 1; i < n; i++) {
                    server.overworld().tick();
                    if (fabric) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    else NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
                    settle();
                }
            }
            case "wait" -> {
                try {
                    // Seconds may be fractional: "wait 0.5" sleeps 500 ms; an interrupt ends the
                    // wait early and the interrupt flag is set again.
                    Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            case "turn" -> {
                ServerPlayer player = online(w[1]);
                // Turns the player 45 degrees of yaw, keeping position and pitch, through the same
                // packet handler a client would use.
                player.connection.handleMovePlayer(new ServerboundMovePlayerPacket(player.getX(), player.getY(), player.getZ(),
                        player.getYRot() + 45, player.getXRot()));
            }
            case "move" -> {
                // The third word must hold x, y and z separated by spaces; rotation is kept.
                String[] xyz = (w[2]).split(" ");
                ServerPlayer player = online(w[1]);
                player.connection.handleMovePlayer(new ServerboundMovePlayerPacket(Double.parseDouble(xyz[0]),
                        Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]), player.getYRot(), player.getXRot()));
            }
            case "dismount" -> online(w[1]).stopRiding();
            case "use" -> {
                ServerPlayer player = online(w[1]);
                // The item name is looked up in the mup namespace and put in the main hand before
                // use, so the item sees itself held.
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("mup", w[2]));
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
                System.out.println("[host] " + w[1] + " uses mup:" + w[2] + ": "
                        + item.use(player.level(), player, InteractionHand.MAIN_HAND).getResult());
            }
            case "useblock", "useentity" -> interact(online(w[1]), name.equals("useblock"));
            case "sleep", "wake" -> sleep(online(w[1]), name.equals("sleep"));
            // Premium ids hash "Premium:" plus the name, so they differ from the "OfflinePlayer:"
            // ids join gives; the third word is passed on unchanged.
            case "premium" -> accounts.addAccount(w[1], UUID.nameUUIDFromBytes(("Premium:" + w[1]).getBytes(StandardCharsets.UTF_8)),
                    w[2], "signature-" + w[1]);
            case "who" -> who(w[1]);
            case "entities" -> {
                // Players are left out; each other entity shows its type id and any custom name.
                String others = server.overworld().getAllEntities().stream().filter(e -> !(e instanceof ServerPlayer))
                        .map(e -> e.getType().id() + (e.getCustomName() == null ? "" : " named " + e.getCustomName().getString()))
                        .collect(Collectors.joining(", "));
                System.out.println("[entities] " + (others.isEmpty() ? "none" : others));
            }
            case "tabs" -> tabs();
            case "screen" -> screen();
            // Widgets are numbered from 1, as the screen listing prints them, so "click 1" clicks
            // the first child.
            case "click" -> client.screen.children().get(Integer.parseInt(w[1]) - 1).onClick(0, 0);
            // The chosen widget must be an EditBox, or the cast fails and is reported; with no
            // text the box is emptied.
            case "type" -> ((EditBox) client.screen.children().get(Integer.parseInt(w[1]) - 1)).setValue(w.length > 2 ? w[2] : "");
            case "tooltip" -> tooltip(w);
            case "food" -> {
                // Three numbers in order: food level, saturation and exhaustion, as in "food Alex
                // 20 5 0".
                String[] values = w[2].split(" ");
                FoodData data = online(w[1]).getFoodData();
                data.setFoodLevel(Integer.parseInt(values[0]));
                data.setSaturation(Float.parseFloat(values[1]));
                data.setExhaustion(Float.parseFloat(values[2]));
            }
            case "hold" -> {
                String[] values = w[2].split(" ");
                // The held food takes nutrition and saturation from the third word and has no
                // effects.
                online(w[1]).setItemInHand(InteractionHand.MAIN_HAND, food(Integer.parseInt(values[0]), Float.parseFloat(values[1]), List.of()));
            }
            // Splits the rank into at most two parts: "rank Alex [A] the Great" gives prefix [A]
            // and suffix "the Great", which the rank formatter puts around the name; a single word
            // gives a prefix only.
            case "rank" -> PlayerNameFormatting.RANKS.put(online(w[1]).getUUID(), w[2].split(" ", 2));
            case "team" -> FTBTeamsAPI.api().getManager().teams.put(online(w[1]).getUUID(), new Team(w[2]));
            case "ping" -> {
                ServerStatus status = server.getStatus();
                // Newlines in the description are shown as " / " to keep the output on one line;
                // players print as online/max with sample names, and the favicon as its byte
                // count.
                System.out.println("[ping] " + status.description().getString().replace("\n", " / ") + " | "
                        + status.players().map(p -> p.online() + "/" + p.max() + " " + p.sample().stream().map(GameProfile::getName).toList())
                                .orElse("no players")
                        + " | favicon " + status.favicon().map(icon -> icon.iconBytes().length + " bytes").orElse("none"));
            }
            case "hud" -> {
                GuiGraphics graphics = new GuiGraphics();
                // The HUD draws into a fresh GuiGraphics whose recorded calls are printed.
                client.gui.render(graphics);
                print("[hud " + graphics.guiWidth() + "x" + graphics.guiHeight() + "]", graphics);
            }
            case "chat" -> {
                GuiGraphics graphics = new GuiGraphics();
                client.gui.getChat().render(graphics, 0, 0, 0, false);
                print("[chat]", graphics);
            }
            case "render" -> {
                // Renders the named player with a plain player model, then prints the transforms
                // the pose stack recorded and the model's riding flag.
                LivingEntityRenderer<Player, PlayerModel<Player>> renderer =
                        new LivingEntityRenderer<>(new PlayerModel<Player>(new ModelPart(), false)) {};
                PoseStack pose = new PoseStack();
                renderer.render(online(w[1]), 0, 0, pose);
                System.out.println("[render " + w[1] + "] pose " + (pose.applied.isEmpty() ? "unchanged" : String.join(", ", pose.applied))
                        + ", riding " + renderer.getModel().riding);
            }
            default -> System.out.println("[host] unknown line: " + String.join(" ", w));
        }
    }

    /**
     * Looks only at players currently online; known keeps those who left.
     */
    private ServerPlayer online(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) throw new NoSuchElementException(name + " is not online");
        return player;
    }

    /** The server's join steps, then the loader's join event; the first to join is the client's own player. */
    private void join(String name, boolean op) {
        String address = addresses.computeIfAbsent(name.toLowerCase(), k -> "127.0.0." + (addresses.size() + 1));
        // The name-based offline UUID, hashed from "OfflinePlayer:" plus the name, so letter case
        // changes the id even though address and known ignore it.
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, name);
        Component refused = server.getPlayerList().canPlayerLogin(profile);
        // A refused login prints the reason as a disconnect, and no player is made or remembered.
        if (refused != null) {
            System.out.println("[" + name + " disconnected] " + refused.getString());
            return;
        }
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile, address, op ? 4 : 0);
        // Kept after the player leaves, so "who" can still report an offline player.
        known.put(name.toLowerCase(), player);
        // Only the first joiner becomes the client's player, until that player leaves.
        if (client.player == null) client.player = player;
        server.getPlayerList().placeNewPlayer(new Connection(), player, new CommonListenerCookie(player.getGameProfile(), 0));
        // The join event fires only after the player is placed in the server's list; Fabric's
        // sender hands payloads to ServerPlayNetworking for this player.
        if (fabric) ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection, payload -> ServerPlayNetworking.send(player, payload), server);
        else NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The loader's disconnect event, then the player leaves. */
    private void leave(ServerPlayer player) {
        // The disconnect event fires before removal, so handlers run while the player is still in
        // the world.
        if (fabric) ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
        else NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.connection.removePlayerFromWorld();
        // When the client's own player leaves, the client loses its player and screen and gets a
        // fresh connection, so the next joiner becomes the client's player.
        if (client.player == player) {
            client.player = null;
            client.screen = null;
            client.setConnection(new ClientPacketListener());
        }
    }

    /** A typed command and chat reach the server as the client's packets. */
    private void say(ServerPlayer player, String text) {
        // A leading slash marks a command, sent without the slash; anything else is a chat
        // message.
        if (text.startsWith("/")) player.connection.handleChatCommand(new ServerboundChatCommandPacket(text.substring(1)));
        else player.connection.handleChat(new ServerboundChatPacket(text));
    }

    private void interact(ServerPlayer player, boolean block) {
        // A new armor stand per call serves as the entity target; it is unused for a block.
        Entity target = new ArmorStand(EntityType.ARMOR_STAND, player.level());
        InteractionResult result;
        if (fabric) {
            result = block
                    ? UseBlockCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, new BlockHitResult())
                    : UseEntityCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND,
                            target, new EntityHitResult(target));
        } else {
            PlayerInteractEvent event = NeoForge.EVENT_BUS.post(block
                    ? new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND)
                    : new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target));
            // A cancelled NeoForge event yields its cancellation result; otherwise the game goes
            // on with PASS, just as Fabric's PASS means no handler stopped it.
            result = ((ICancellableEvent) event).isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
        }
        System.out.println("[host] " + player.getScoreboardName() + " right-clicks " + (block ? "a block" : "an entity") + ": "
                + (result == InteractionResult.PASS ? "the game goes on" : "stopped (" + result + ")"));
    }

    private void sleep(ServerPlayer player, boolean lieDown) {
        // Coordinates are truncated toward zero by the int casts, so x -1.5 gives -1.
        BlockPos bed = new BlockPos((int) player.getX(), (int) player.getY(), (int) player.getZ());
        // NeoForge hears of sleeping before the pose changes, Fabric after it.
        if (!fabric) NeoForge.EVENT_BUS.post(lieDown ? new CanPlayerSleepEvent(player, bed) : new PlayerWakeUpEvent(player));
        player.setPose(lieDown ? Pose.SLEEPING : Pose.STANDING);
        if (fabric && lieDown) EntitySleepEvents.START_SLEEPING.invoker().onStartSleeping(player, bed);
        if (fabric && !lieDown) EntitySleepEvents.STOP_SLEEPING.invoker().onStopSleeping(player, bed);
    }

    /** Tasks handed to the server or the client run, then connections the server closed are dropped. */
    private void settle() {
        // Three rounds let tasks queued by earlier tasks or by leave handlers still run within
        // this settle; deeper chains wait for the next one.
        for (int round = 0; round < 3; round++) {
            server.runAllTasks();
            client.runAllTasks();
            // A copy is walked so that leave can change the server's player list during the loop;
            // each closed connection gets the full leave steps.
            for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
                if (player.connection.getDisconnectReason() != null) leave(player);
            }
        }
    }

    private void who(String name) {
        ServerPlayer player = known.get(name.toLowerCase());
        if (player == null) {
            System.out.println("[who] " + name + " has never joined");
            return;
        }
        Entity vehicle = player.getVehicle();
        var team = server.getScoreboard().getPlayersTeam(player.getScoreboardName());
        // Shows the first textures property value, or none.
        String skin = player.getGameProfile().getProperties().get("textures").stream().map(Property::value).findFirst().orElse("none");
        System.out.printf("[who] %s at %.2f,%.2f,%.2f facing %.0f/%.0f, vehicle %s, pose %s, team %s, sleeping %s, skin %s, %s%n",
                player.getScoreboardName(), player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot(),
                vehicle == null ? "none" : vehicle.getType().id() + (vehicle.getCustomName() == null ? "" : " named " + vehicle.getCustomName().getString())
                        + (vehicle.isRemoved() ? " (removed)" : ""),
                player.getPose(), team == null ? "none" : team.getName(), player.isSleeping(), skin,
                server.getPlayerList().getPlayer(player.getUUID()) == player ? "online" : "offline");
    }

    private void tabs() {
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            // Each tab builds its contents first; under NeoForge the build event on the mod bus
            // then lets listeners add items before the tab's items are printed by id.
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
            if (!fabric) modBus.post(new BuildCreativeModeTabContentsEvent(tab, ResourceKey.create(Registries.CREATIVE_MODE_TAB, id)));
            System.out.println("[tab " + id + "] " + tab.getDisplayName().getString() + ": " + tab.getDisplayItems().stream()
                    .map(stack -> String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()))).collect(Collectors.joining(", ")));
        }
    }

    private void screen() {
        if (client.screen == null) {
            System.out.println("[screen] none");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        // Rendered before listing so the text and blit calls it records can be printed after the
        // widgets.
        client.screen.render(graphics, 0, 0, 0);
        System.out.println("[screen] " + client.screen.getTitle().getString());
        List<AbstractWidget> widgets = client.screen.children();
        for (int i = 0; i < widgets.size(); i++) {
            // Numbered from 1 to match the click and type lines.
            System.out.println("  " + (i + 1) + ": " + (widgets.get(i) instanceof EditBox box
                    ? "edit box \"" + box.getValue() + "\"" : "button \"" + widgets.get(i).getMessage().getString() + "\""));
        }
        graphics.drawn.stream().filter(d -> d.startsWith("text") || d.startsWith("blit")).forEach(d -> System.out.println("  " + d));
    }

    private static void print(String heading, GuiGraphics graphics) {
        System.out.println(heading);
        graphics.drawn.forEach(d -> System.out.println("  " + d));
    }

    /** A food item with these values, like those the game registers. */
    private static ItemStack food(int nutrition, float saturation, List<FoodProperties.PossibleEffect> effects) {
        // Builds a food item that is not registered, carrying the given nutrition, saturation and
        // effects.
        return new ItemStack(new Item(new Item.Properties().food(new FoodProperties(nutrition, saturation, false, 1.6F, effects))));
    }

    /** The client's tooltip images for a food item: each one's size and what it draws. */
    private void tooltip(String[] w) {
        // Rejoins the second and third words so the numbers may be split either way: "tooltip 6
        // 7.2 rotten" gives 6, 7.2 and rotten; with fewer than two numbers parsing fails and is
        // reported.
        String[] args = (w[1] + " " + (w.length > 2 ? w[2] : "")).trim().split(" ");
        // The word rotten adds a hunger effect with chance 0.8.
        List<FoodProperties.PossibleEffect> effects = args.length > 2 && args[2].equals("rotten")
                ? List.of(new FoodProperties.PossibleEffect(new MobEffectInstance(MobEffects.HUNGER), 0.8F)) : List.of();
        ItemStack food = food(Integer.parseInt(args[0]), Float.parseFloat(args[1]), effects);
        // Copied into a mutable list, since NeoForge's gathered components are appended to it.
        List<TooltipComponent> images = new ArrayList<>(food.getTooltipImage().stream().toList());
        if (!fabric) {
            List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
            NeoForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(food, elements));
            // Only the right-hand sides, the image components, are kept; text lines are ignored.
            elements.forEach(e -> e.right().ifPresent(images::add));
        }
        if (images.isEmpty()) System.out.println("[tooltip] no image");
        for (TooltipComponent image : images) {
            // Fabric asks the tooltip callback for the client component, NeoForge its factory
            // manager.
            ClientTooltipComponent component = fabric ? TooltipComponentCallback.EVENT.invoker().getComponent(image)
                    : ClientTooltipComponentManager.createClientTooltipComponent(image);
            GuiGraphics graphics = new GuiGraphics();
            component.renderImage(client.font, 0, 0, graphics);
            // Size is printed after rendering, followed by each recorded draw call.
            System.out.println("[tooltip] " + component.getWidth(client.font) + "x" + component.getHeight());
            graphics.drawn.forEach(d -> System.out.println("  " + d));
        }
    }
}
