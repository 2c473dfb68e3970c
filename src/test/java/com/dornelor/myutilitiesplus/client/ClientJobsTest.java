/*
 * Tests what the client draws, using a Host that scripts a game on one loader and prints the draw
 * calls. It covers saturation, held-food and exhaustion fills on the food row, hiding vehicle
 * health while seated, the NeoForge layer cancel, player heads in chat, and the lying pose.
 * drawn() picks lines of one kind out of the host's "hud" dump, and the expected strings give
 * exact pixel positions. The last entry of OVERLAY is the dark 81 px bar (223 to 304) that
 * exhaustion fills.
 */
package com.dornelor.myutilitiesplus.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.neoforge.MyUtilitiesPlusNeoForge;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** What the client draws: the HUD, the chat box and a player's model, with the client mixins applied. */
class ClientJobsTest {
    /** Saturation 5 tints three icons from the food bar's right end (427 / 2 + 91) on its row (240 - 39). */
    private static final List<String> OVERLAY = List.of("fill 295,201 to 304,210 #99ffff55", "fill 287,201 to 296,210 #99ffff55",
            "fill 279,201 to 288,210 #99ffff55", "fill 223,211 to 304,213 #ff202020");

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void saturationOverlayOnTheFoodRowAndASeatHidesVehicleHealthAndTheDismountHint(String loader) throws Exception {
        TestFiles.wipe();
        Host host = Host.start(loader);
        // Steve joins as op because the test ends with /mu reload.
        host.run("join Steve op");
        assertEquals(OVERLAY, drawn(host, "fill"));
        host.run("Steve: /sit");
        // While Steve is seated, no draw line mentions the vehicle.
        assertEquals(List.of(), drawn(host, "vehicle"));
        // The only text drawn is the mod's own "Sneak to stand up." line.
        assertEquals(List.of("text \"Sneak to stand up.\" at 159,172"), drawn(host, "text"));
        TestFiles.write("main.properties", "food_hud_saturation_enabled=false");
        host.run("Steve: /mu reload");
        // With saturation off after a reload, no fill is drawn at all, and that includes the
        // exhaustion bar.
        assertEquals(List.of(), drawn(host, "fill"));
    }

    /** Food 14 with a food of 4 / 2.4 in hand: icons 8 and 9 turn green, saturation 5.4 tints a third icon, exhaustion 2 fills 41 px. */
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void heldFoodPreviewAndExhaustionFillOnTheFoodRow(String loader) throws Exception {
        TestFiles.wipe();
        Host host = Host.start(loader);
        // Food 14, saturation 3, exhaustion 2, holding a food worth 4 and 2.4. Icons step 8 px
        // left from 295, so 239 and 231 are icons 8 and 9 (14 + 4 = 18 points). 3 + 2.4 gives the
        // third tinted icon at 279 in the preview alpha, and the exhaustion fill spans 41 of the
        // bar's 81 px.
        host.run("join Steve", "food Steve 14 3 2", "hold Steve 4 2.4");
        assertEquals(List.of("fill 295,201 to 304,210 #99ffff55", "fill 287,201 to 296,210 #99ffff55", "fill 239,201 to 248,210 #b055ff55",
                "fill 231,201 to 240,210 #b055ff55", "fill 279,201 to 288,210 #b0ffff55", "fill 223,211 to 304,213 #ff202020",
                "fill 223,211 to 264,213 #ffffaa00"), drawn(host, "fill"));
    }

    /**
     * Strips the indentation of the "hud" dump and keeps the lines that contain the given keyword.
     */
    private static List<String> drawn(Host host, String kind) {
        return host.run("hud").lines().map(String::strip).filter(line -> line.contains(kind)).toList();
    }

    /**
     * Calls the NeoForge handler directly with one Pre event per layer. The client player is a
     * shared singleton, so the finally block clears it for the tests that follow.
     */
    @Test
    void neoForgeCancelsOnlyTheVehicleHealthLayerWhileOnAnArmorStand() {
        TestFiles.wipe();
        ServerPlayer steve = TestFiles.player("Steve", "127.0.0.1");
        Minecraft.getInstance().player = steve;
        try {
            assertEquals(List.of(false, false), layersCancelled());
            ArmorStand seat = new ArmorStand(EntityType.ARMOR_STAND, null);
            // The stand is named in the mod's seat form, mup_seat_ followed by an id.
            seat.setCustomName(Component.literal("mup_seat_1"));
            steve.startRiding(seat, true);
            // Only the vehicle-health layer is cancelled; the food layer is still drawn.
            assertEquals(List.of(true, false), layersCancelled());
        } finally {
            Minecraft.getInstance().player = null;
        }
    }

    private static List<Boolean> layersCancelled() {
        return List.of(VanillaGuiLayers.VEHICLE_HEALTH, VanillaGuiLayers.FOOD_LEVEL).stream().map(layer -> {
            RenderGuiLayerEvent.Pre event = new RenderGuiLayerEvent.Pre(new GuiGraphics(), layer);
            MyUtilitiesPlusNeoForge.ClientGameEvents.onRenderGuiLayer(event);
            return event.isCanceled();
        }).toList();
    }

    @Test
    void chatLinesOfKnownPlayersGetTheirHead() throws Exception {
        TestFiles.wipe();
        Host host = Host.start("fabric");
        // Chat lines stack upward 9 px at a time, newest at -9. Auth is off here, so /login gets
        // the refusal message, which has no head. Each player line gets two 8x8 blits of the skin
        // at uv 8,8 and 40,8, the face and its overlay layer, and its text moves 9 px right.
        host.run("join Steve", "Steve: hi", "Steve: /login abcd");
        String head = "  blit minecraft:textures/entity/player/wide/steve.png at 0,%d 8x8 uv %d,8\n";
        assertEquals("[chat]\n  text \"Login is disabled on this server.\" at 0,-9\n"
                + head.formatted(-18, 8) + head.formatted(-18, 40) + "  text \"<Steve> hi\" at 9,-18\n"
                + head.formatted(-27, 8) + head.formatted(-27, 40) + "  text \"Steve joined the game\" at 9,-27\n", host.run("chat"));
    }

    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void aLyingPlayerIsLaidFlatWithoutTheSittingLegs(String loader) throws Exception {
        TestFiles.wipe();
        TestFiles.write("main.properties", "lay_enabled=true");
        Host host = Host.start(loader);
        // Lay has to be switched on in main.properties; sit needs no switch here.
        host.run("join Steve", "join Alex", "Steve: /lay", "Alex: /sit");
        // Steve is rotated flat and reported as not riding, so the sitting legs are not used. Alex
        // keeps the normal pose and rides his seat.
        assertEquals("""
                [render Steve] pose translate 0.0,0.2,0.0, rotate 90 about -1,0,0, translate 0.0,-0.9,0.0, riding false
                [render Alex] pose unchanged, riding true
                """, host.run("render Steve", "render Alex"));
    }
}
