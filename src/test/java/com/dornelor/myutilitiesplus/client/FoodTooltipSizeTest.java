/*
 * Checks the food tooltip image that the Host draws on each loader: its size, the drumstick
 * sprites, the saturation icons, the compact "xN" form for large values, the rotten sprites and
 * the switch for the saturation row. BREAD is the expected dump for food 5 and saturation 6.0. It
 * has three 9 px drumsticks, two full and one half, so it is 27 wide, and three 7 px saturation
 * icons on a row at y 10. Each drumstick draws its empty sprite first and the filled one on top.
 */
package com.dornelor.myutilitiesplus.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelor.myutilitiesplus.Host;
import com.dornelor.myutilitiesplus.TestFiles;

import org.junit.jupiter.api.Test;

class FoodTooltipSizeTest {
    private static final String BREAD = """
            [tooltip] 27x19
              sprite minecraft:hud/food_empty at 0,0 9x9
              sprite minecraft:hud/food_full at 0,0 9x9
              sprite minecraft:hud/food_empty at 9,0 9x9
              sprite minecraft:hud/food_full at 9,0 9x9
              sprite minecraft:hud/food_empty at 18,0 9x9
              sprite minecraft:hud/food_half at 18,0 9x9
              blit mup:textures/gui/food_saturation_icons.png at 0,10 7x7 uv 21,27
              blit mup:textures/gui/food_saturation_icons.png at 7,10 7x7 uv 21,27
              blit mup:textures/gui/food_saturation_icons.png at 14,10 7x7 uv 21,27
            """;

    @Test
    void oneRowTwoRowsCompactCountAndRottenSprites() throws Exception {
        TestFiles.wipe();
        Host host = Host.start("neoforge");
        // The neoforge host takes its image from the tooltip-data path; the fabric test below
        // expects the same output.
        assertEquals(BREAD, host.run("tooltip 5 6.0"));
        // Food 30 and saturation 25.0 collapse to one icon each followed by a count, which makes
        // the image 39 wide.
        assertEquals("""
                [tooltip] 39x19
                  sprite minecraft:hud/food_empty at 0,0 9x9
                  sprite minecraft:hud/food_full at 0,0 9x9
                  text "x30" at 11,1
                  blit mup:textures/gui/food_saturation_icons.png at 0,10 7x7 uv 21,27
                  text "x25.0" at 9,10
                """, host.run("tooltip 30 25.0"));
        // Rotten food swaps in the hunger sprites. Saturation 0.8 draws a single icon with a
        // different uv (7,27 instead of 21,27).
        assertEquals("""
                [tooltip] 18x19
                  sprite minecraft:hud/food_empty_hunger at 0,0 9x9
                  sprite minecraft:hud/food_full_hunger at 0,0 9x9
                  sprite minecraft:hud/food_empty_hunger at 9,0 9x9
                  sprite minecraft:hud/food_full_hunger at 9,0 9x9
                  blit mup:textures/gui/food_saturation_icons.png at 0,10 7x7 uv 7,27
                """, host.run("tooltip 4 0.8 rotten"));

        // The regex removes every blit line, because all the saturation icons are blits.
        TestFiles.write("main.properties", "food_indicator_show_saturation=false");
        // The same drumsticks in a 10 px row, without the saturation row.
        assertEquals(BREAD.replace("27x19", "27x10").replaceAll("  blit .*\n", ""),
                Host.start("neoforge").run("tooltip 5 6.0"));
    }

    /** Fabric has no tooltip-data event: the image comes from the ItemStack mixin. */
    @Test
    void fabricDrawsTheSameTooltip() throws Exception {
        TestFiles.wipe();
        // The fabric host reaches the identical dump through its ItemStack mixin.
        assertEquals(BREAD, Host.start("fabric").run("tooltip 5 6.0"));
    }
}
