package com.dornelor.myutilitiesplus.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.client.FoodTooltip;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.config.MotdConfig;
import com.dornelor.myutilitiesplus.fabric.client.MyUtilitiesPlusFabricClient;
import com.dornelor.myutilitiesplus.neoforge.MyUtilitiesPlusNeoForge;
import com.mojang.authlib.GameProfile;
import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.status.ServerStatus;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.gui.ClientTooltipComponentManager;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Each hook's handler, called as the loader or the woven game would call it. */
class HooksTest {
    private final ServerPlayer steve = TestFiles.player("Steve", "127.0.0.1");

    @BeforeEach
    void setUp() {
        TestFiles.wipe();
    }

    @Test
    void bedEventBroadcastsTheSleepStatus() {
        MUPConfig.load();
        for (String name : List.of("Alex", "Sam")) {
            steve.serverLevel().addFreshEntity(new ServerPlayer(steve.server, steve.serverLevel(),
                    new GameProfile(java.util.UUID.randomUUID(), name), "127.0.0.1", 0));
        }
        steve.serverLevel().addFreshEntity(steve);
        steve.setPose(Pose.SLEEPING);
        MyUtilitiesPlusNeoForge.GameEvents.onPlayerSleep(new CanPlayerSleepEvent(steve, new BlockPos(0, 64, 0)));
        assertEquals("[broadcast] 1/3 players sleeping (2 needed)", TestFiles.printed(steve.server::runAllTasks).trim());
    }

    @Test
    void joinAndLeaveLinesPassThroughWhileOffAndAreReplacedWhileOn() throws Exception {
        Component vanilla = Component.literal("Steve joined the game");
        ServerGamePacketListenerImplMixin leave = new ServerGamePacketListenerImplMixin();
        leave.player = steve;
        MUPConfig.load();
        assertSame(vanilla, TestFiles.handle(leave, "mup$leaveMessage", vanilla));

        TestFiles.write("main.properties", "join_leave_messages_enabled=true");
        MUPConfig.load();
        assertEquals("[-] Steve", ((Component) TestFiles.handle(leave, "mup$leaveMessage", vanilla)).getString());
    }

    @Test
    void statusGetsTheDescriptionAndFakeCountOnlyWhileTheMotdIsOn() throws Exception {
        ServerStatus original = new ServerStatus(Component.literal("A Minecraft Server"),
                Optional.of(new ServerStatus.Players(20, 3, List.of())), Optional.empty(), Optional.empty(), false);
        TestFiles.write("motd.properties", "motd_enabled=false", "motd_1_line1=&aHello");
        MotdConfig.load();
        CallbackInfoReturnable<ServerStatus> off = new CallbackInfoReturnable<>("getStatus", true, original);
        TestFiles.handle(new MinecraftServerMixin(), "mup$customizeStatus", off);
        assertSame(original, off.getReturnValue());

        TestFiles.write("motd.properties", "motd_enabled=true", "motd_1_line1=&aHello",
                "motd_fake_player_count_mode=FIXED_PLUS", "motd_fake_online=40", "motd_fake_max=500");
        MotdConfig.load();
        CallbackInfoReturnable<ServerStatus> on = new CallbackInfoReturnable<>("getStatus", true, original);
        TestFiles.handle(new MinecraftServerMixin(), "mup$customizeStatus", on);
        assertEquals("Hello", on.getReturnValue().description().getString());
        assertEquals(new ServerStatus.Players(500, 43, List.of()), on.getReturnValue().players().orElseThrow());

        CallbackInfoReturnable<ServerStatus> notBuilt = new CallbackInfoReturnable<>("getStatus", true, (ServerStatus) null);
        TestFiles.handle(new MinecraftServerMixin(), "mup$customizeStatus", notBuilt);
        assertNull(notBuilt.getReturnValue());
    }

    @Test
    void foodStackGetsTooltipDataThatTheRegisteredFactoriesDraw() {
        MUPConfig.load();
        ItemStack bread = new ItemStack(new Item(new Item.Properties().food(new FoodProperties(5, 6.0F, false, 1.6F, List.of()))));
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        MyUtilitiesPlusNeoForge.ClientGameEvents.onGatherTooltipComponents(new RenderTooltipEvent.GatherComponents(bread, elements));
        MyUtilitiesPlusNeoForge.ClientGameEvents.onGatherTooltipComponents(
                new RenderTooltipEvent.GatherComponents(new ItemStack(new Item(new Item.Properties())), elements));
        assertEquals(1, elements.size());
        FoodTooltip data = (FoodTooltip) elements.get(0).right().orElseThrow();
        assertEquals(5, data.getNutrition());

        MyUtilitiesPlusNeoForge.ClientModEvents.onRegisterTooltipComponents(new RegisterClientTooltipComponentFactoriesEvent());
        assertInstanceOf(com.dornelor.myutilitiesplus.neoforge.client.ClientFoodTooltipComponent.class,
                ClientTooltipComponentManager.createClientTooltipComponent(data));
        new MyUtilitiesPlusFabricClient().onInitializeClient();
        assertInstanceOf(com.dornelor.myutilitiesplus.fabric.client.ClientFoodTooltipComponent.class,
                TooltipComponentCallback.EVENT.invoker().getComponent(data));
    }

    @Test
    void chatLineFromAKnownPlayerGetsTheHeadAndAnUnknownOneDoesNot() throws Exception {
        MUPConfig.load();
        Minecraft mc = Minecraft.getInstance();
        mc.setConnection(new ClientPacketListener());
        mc.getConnection().handle(ClientboundPlayerInfoUpdatePacket.createPlayerInitializing(List.of(steve)));

        GuiGraphics known = new GuiGraphics();
        TestFiles.handle(new ChatComponentMixin(), "mup$drawLineWithHead", known, mc.font, FormattedCharSequence.forward("<Steve> hi", Style.EMPTY), 0, 0, 0xFFFFFF);
        assertTrue(known.drawn.get(0).startsWith("blit minecraft:textures/entity/player/wide/steve.png at 0,0 8x8"), known.drawn.toString());
        assertEquals("text \"<Steve> hi\" at 9,0", known.drawn.get(known.drawn.size() - 1));

        GuiGraphics unknown = new GuiGraphics();
        TestFiles.handle(new ChatComponentMixin(), "mup$drawLineWithHead", unknown, mc.font, FormattedCharSequence.forward("<Alex> hi", Style.EMPTY), 0, 0, 0xFFFFFF);
        assertEquals(List.of("text \"<Alex> hi\" at 0,0"), unknown.drawn);
    }
}
