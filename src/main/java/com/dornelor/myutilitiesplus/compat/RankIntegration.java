package com.dornelor.myutilitiesplus.compat;

import java.lang.reflect.Method;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Reflection-based (no compile-time dependency) bridge to FTB Ranks' `PlayerNameFormatting`
 * helper, which applies the player's rank formatting to a name Component. Returns the input
 * unchanged if FTB Ranks isn't installed or the call fails.
 */
public class RankIntegration {

    private static final String FORMATTER_CLASS = "dev.ftb.mods.ftbranks.PlayerNameFormatting";

    private static boolean initialized;
    private static Method formatPlayerNameMethod;

    /**
     * The lookup runs at most once because the flag is set before the try. A failed lookup stays
     * failed, so formatName returns names unchanged until restart.
     */
    private static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            Class<?> formatterClass = Class.forName(FORMATTER_CLASS);
            formatPlayerNameMethod = formatterClass.getMethod("formatPlayerName", Player.class, Component.class);
        } catch (Throwable ignored) {
            formatPlayerNameMethod = null;
        }
    }

    public static Component formatName(Player player, Component baseName) {
        // This is checked before init, so the class lookup is never attempted unless ftbranks is
        // loaded.
        if (!CompatChecker.isModPresent("ftbranks")) {
            return baseName;
        }

        init();
        if (formatPlayerNameMethod == null) {
            return baseName;
        }

        try {
            // This is a static call with a null receiver. Any failure, including a result that is
            // not a Component, returns baseName.
            return (Component) formatPlayerNameMethod.invoke(null, player, baseName);
        } catch (Throwable ignored) {
            return baseName;
        }
    }
}
