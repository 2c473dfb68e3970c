package com.dornelor.myutilitiesplus.compat;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;
import com.dornelor.myutilitiesplus.config.MUPConfig;
import com.dornelor.myutilitiesplus.config.MotdConfig;

import java.util.function.Predicate;

/**
 * Single source of truth for soft-dependency detection.
 *
 * Every mod-presence check in My Utilities+ goes through {@link #isModPresent(String)}
 * instead of calling into a loader's own API directly, so individual modules never have to
 * care about which loader is running.
 *
 * The default implementation below always returns false; loader-specific code is expected to
 * replace {@link #MOD_PRESENCE_CHECK} with a real lookup.
 */
public class CompatChecker {

    /** Mod id of Chat Heads — when present we disable My Utilities+'s own chat-icon feature to avoid duplication. */
    private static final String CHAT_HEADS_ID = "chat_heads";

    /** Mod id of AppleSkin — when present we disable My Utilities+'s own food indicator to avoid duplication. */
    private static final String APPLESKIN_ID = "appleskin";

    /** Mod ids that identify MiniMOTD. */
    private static final String[] MINIMOTD_IDS = { "minimotd", "minimotd-fabric", "minimotd-neoforge" };

    /**
     * Loader-specific code must replace this before anything asks. Until then every mod reads as
     * absent, so applyOverrides and both integrations keep their built-in behavior.
     */
    public static Predicate<String> MOD_PRESENCE_CHECK = id -> false;

    /**
     * The predicate is read at call time, so replacing it affects every later check, including
     * those from RankIntegration and TeamIntegration.
     */
    public static boolean isModPresent(String modId) {
        return MOD_PRESENCE_CHECK.test(modId);
    }

    /**
     * Decides whether My Utilities+'s own duplicate features should stay off because another mod
     * already covers them.
     *
     * Does NOT persist anything to disk — only mutates in-memory overrides inside {@link MUPConfig} and {@link MotdConfig}.
     */
    public static void applyOverrides() {
        // This only ever disables features. MUPConfig.load clears both force flags, so this must
        // run again after every load or the features come back on.
        if (isModPresent(CHAT_HEADS_ID)) {
            MUPConfig.overrideChatIconEnabled(false);
            MyUtilitiesPlus.LOGGER.info("Chat Heads detected: disabling My Utilities+' chat icon feature to avoid conflicts.");
        }
        if (isModPresent(APPLESKIN_ID)) {
            MUPConfig.overrideFoodIndicatorEnabled(false);
            MyUtilitiesPlus.LOGGER.info("AppleSkin detected: disabling My Utilities+' food indicator feature to avoid conflicts.");
        }
        // MiniMOTD keeps the server-list MOTD to itself. The break keeps it to one log line when
        // several ids match.
        for (String id : MINIMOTD_IDS) {
            if (isModPresent(id)) {
                MotdConfig.overrideEnabled(false);
                MyUtilitiesPlus.LOGGER.info("MiniMOTD detected: disabling My Utilities+' MOTD module to avoid conflicts.");
                break;
            }
        }
    }
}
