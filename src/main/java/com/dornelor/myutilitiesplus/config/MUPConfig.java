/*
 * Holds the main settings as static fields with built-in defaults and hands them out through
 * static getters. load() copies main.properties into those fields, with each missing key falling
 * back to the same default as its field initializer. It then writes the file back through
 * ConfigWriter from the current field values. The chat icon and food indicator also have in-memory
 * force-disable flags, and their getters report enabled only when the setting is on and the flag
 * is off. A successful load() clears both flags, so any override has to be reapplied after each
 * load.
 */
package com.dornelor.myutilitiesplus.config;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Settings live in static fields. load() reads main.properties and then rewrites it from the
 * current field values, so the file ends up listing every key; a file it cannot read is left as it is.
 */
public class MUPConfig {
    /**
     * Relative path, so java.io.File resolves it against the process working directory; joined
     * with ConfigPaths.DIR it becomes config/myutilitiesplus/main.properties.
     */
    private static final String FILE_NAME = ConfigPaths.DIR + "main.properties";

    /**
     * Each initializer here matches the fallback string passed to getProperty in load(), so a
     * first run and a file that lacks a key end up with the same value; changing one without the
     * other makes those two cases differ.
     */
    private static boolean chatIconEnabled = true;
    private static int whisperReplyTimeoutSeconds = 30;
    private static boolean hideOpOnly = true;
    private static String hidePlaceholder = "???";
    private static boolean chatFormatEnabled = false;
    private static String chatFormat = "<{player}> {message}";

    private static boolean sitEnabled = true;
    private static boolean layEnabled = false;
    private static boolean skinEnabled = true;
    private static boolean foodIndicatorEnabled = true;
    private static boolean foodIndicatorShowSaturation = true;
    private static boolean foodHudSaturationEnabled = true;
    /**
     * Kept exactly as parsed: load() does no range check, so a value such as 150 or -5 is stored
     * and written back unchanged.
     */
    private static int sleepPercentage = 50;
    private static boolean afkEnabled = true;
    private static int afkTimeoutMinutes = 10;
    /**
     * Seconds, unlike afkTimeoutMinutes above; the defaults are 30 seconds against 10 minutes,
     * which is 600 seconds.
     */
    private static int afkWarningSeconds = 30;
    private static boolean adminToolEnabled = true;
    private static boolean authEnabled = false;
    private static boolean authAutoLoginPremium = true;
    /**
     * The default of 3600 seconds is one hour.
     */
    private static int authSessionTimeoutSeconds = 3600;
    private static boolean joinLeaveMessagesEnabled = false;
    /**
     * Format strings keep their placeholders and & codes as raw text; load() and writeConfig()
     * copy them without parsing.
     */
    private static String joinMessageFormat = "&a[+] {player}";
    private static String leaveMessageFormat = "&c[-] {player}";

    /**
     * These are set only through the override methods below. They are never read from or written
     * to disk, and every load that is not stopped by a read error clears them.
     */
    private static boolean chatIconForceDisabled = false;
    private static boolean foodIndicatorForceDisabled = false;

    /**
     * Can be called more than once. Each call that reads the file reassigns every field, and then
     * rewrites the file.
     */
    public static void load() {
        File configFile = new File(FILE_NAME);

        // When the file is missing, no field is reset. On a first run the fields hold their
        // initializers, but on a later call they keep the values from the previous load, and those
        // are what gets written out.
        if (configFile.exists()) {
            Properties props = new Properties();
            // Reads through a UTF-8 Reader rather than Properties.load(InputStream), which decodes
            // bytes as ISO-8859-1, so non-ASCII text in the formats comes through intact.
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8)) {
                props.load(reader);
                // parseBoolean is true only for the text true in any letter case. Any other value,
                // such as yes or 1, reads as false and is written back as false. A key absent from
                // the file takes the fallback given here.
                chatIconEnabled = Boolean.parseBoolean(props.getProperty("chat_icon_enabled", "true"));
                // parseInt throws on non-numbers, including values with trailing spaces, which
                // Properties keeps. Fields assigned above the failing line take the new values,
                // fields below keep their previous ones, and the file is left as the user wrote it.
                whisperReplyTimeoutSeconds = Integer.parseInt(props.getProperty("whisper_reply_timeout_seconds", "30"));
                hideOpOnly = Boolean.parseBoolean(props.getProperty("hide_op_only", "true"));
                // String values are taken as they are, so an empty value replaces the default with
                // an empty string.
                hidePlaceholder = props.getProperty("hide_placeholder", "???");
                chatFormatEnabled = Boolean.parseBoolean(props.getProperty("chat_format_enabled", "false"));
                chatFormat = props.getProperty("chat_format", "<{player}> {message}");
                sitEnabled = Boolean.parseBoolean(props.getProperty("sit_enabled", "true"));
                layEnabled = Boolean.parseBoolean(props.getProperty("lay_enabled", "false"));
                skinEnabled = Boolean.parseBoolean(props.getProperty("skin_enabled", "true"));
                foodIndicatorEnabled = Boolean.parseBoolean(props.getProperty("food_indicator_enabled", "true"));
                foodIndicatorShowSaturation = Boolean.parseBoolean(props.getProperty("food_indicator_show_saturation", "true"));
                foodHudSaturationEnabled = Boolean.parseBoolean(props.getProperty("food_hud_saturation_enabled", "true"));
                // Another parseInt. Bad input here ends the read at this field in the same way as
                // the one above.
                sleepPercentage = Integer.parseInt(props.getProperty("sleep_percentage", "50"));
                afkEnabled = Boolean.parseBoolean(props.getProperty("afk_enabled", "true"));
                afkTimeoutMinutes = Integer.parseInt(props.getProperty("afk_timeout_minutes", "10"));
                afkWarningSeconds = Integer.parseInt(props.getProperty("afk_warning_seconds", "30"));
                adminToolEnabled = Boolean.parseBoolean(props.getProperty("admin_tool_enabled", "true"));
                authEnabled = Boolean.parseBoolean(props.getProperty("auth_enabled", "false"));
                authAutoLoginPremium = Boolean.parseBoolean(props.getProperty("auth_auto_login_premium", "true"));
                authSessionTimeoutSeconds = Integer.parseInt(props.getProperty("auth_session_timeout_seconds", "3600"));
                joinLeaveMessagesEnabled = Boolean.parseBoolean(props.getProperty("join_leave_messages_enabled", "false"));
                joinMessageFormat = props.getProperty("join_message_format", "&a[+] {player}");
                leaveMessageFormat = props.getProperty("leave_message_format", "&c[-] {player}");
            } catch (Exception e) {
                // Only the exception message is logged, not the stack trace. The return skips both
                // the flag reset and the rewrite, so overrides from an earlier call stay set.
                MyUtilitiesPlus.LOGGER.error("Error al cargar la configuracion de My Utilities+: {}", e.getMessage());
                return;
            }
        } else {
            // Only the parent directory is created here; writeConfig below produces the file. The
            // result of mkdirs is ignored, so a failure shows up as the write error that
            // ConfigWriter logs.
            configFile.getParentFile().mkdirs();
        }

        // Overrides are cleared on every load that gets here, so CompatChecker.applyOverrides must
        // run afterwards to reapply them.
        chatIconForceDisabled = false;
        foodIndicatorForceDisabled = false;

        // Not reached after a read error. The file is rewritten from the current fields, which
        // drops user comments and unknown keys.
        writeConfig(configFile);
    }

    /**
     * Builds the whole file in memory and then writes it in one pass, overwriting any existing
     * content. Values come from the fields rather than the Properties object, so booleans are
     * normalized by String.valueOf: TRUE in the file comes back as true.
     */
    private static void writeConfig(File configFile) {
        new ConfigWriter()
                .headerLine("My Utilities+ - Main Configuration")
                .headerLine("Run /mu reload in-game (needs OP level 2) after editing this file to apply changes")
                .headerLine("without restarting the server. Chat Icon and Food Indicator are client-only visual")
                .headerLine("features and are not configured here.")
                .headerBlank()
                .headerLine("Rich text: most text values below accept '&' color codes (e.g. &a, &l) plus a small")
                .headerLine("tag syntax: <#RRGGBB>text</#RRGGBB> for hex colors, <dark_aqua>/<yellow>/<gold>/etc.")
                .headerLine("for the 16 standard color names, <bold>/<italic>/<underline>/<strikethrough>/")
                .headerLine("<obfuscated> (each needs a matching closing tag), <reset>,")
                .headerLine("<gradient:#RRGGBB:#RRGGBB>text</gradient> and <rainbow>text</rainbow>. Do NOT wrap")
                .headerLine("values in quotes - this is a plain key=value file, not JSON/HOCON.")
                .headerBlank()
                .headerLine("The MOTD and Player List (tab list) settings live in their own files next to this")
                .headerLine("one: motd.properties and playerlist.properties.")
                .headerBlank()
                .headerLine("This file is rewritten every time it loads (server start or /mu reload): any value")
                .headerLine("you already set here is kept, and any new key added by a mod update appears with its")
                .headerLine("default. Manual comments you add yourself will NOT survive a reload - keep notes")
                .headerLine("elsewhere.")

                .section("Chat & Messaging")
                .entry("chat_icon_enabled", String.valueOf(chatIconEnabled),
                        "Show the sender's player head next to their chat messages (true/false)")
                .entry("whisper_reply_timeout_seconds", String.valueOf(whisperReplyTimeoutSeconds),
                        "How many seconds /r stays valid after receiving a /msg")
                .entry("hide_op_only", String.valueOf(hideOpOnly),
                        "If true, only operators (permission level 2+) may use /hide and /show (true/false)")
                .entry("hide_placeholder", hidePlaceholder,
                        "Text shown instead of a hidden player's name in chat")
                .entry("chat_format_enabled", String.valueOf(chatFormatEnabled),
                        "Replace vanilla's own '<name> message' chat line with the custom format below (true/false).",
                        "Keep this false if another mod or plugin already formats chat (they'd otherwise conflict).")
                .entry("chat_format", chatFormat,
                        "Placeholders: {player} (name, including FTB Ranks prefix/suffix if installed), {message}",
                        "(the raw text the player typed, never rich-text parsed to avoid players injecting formatting)")

                .section("Sit & Lay")
                .entry("sit_enabled", String.valueOf(sitEnabled), "Enable the /sit command (true/false)")
                .entry("lay_enabled", String.valueOf(layEnabled),
                        "Enable the /lay command (true/false). Off by default: the laying pose still has a",
                        "known visual clipping bug we haven't fixed yet")

                .section("Skins")
                .entry("skin_enabled", String.valueOf(skinEnabled),
                        "Enable the /skin command, useful on non-premium (offline-mode) servers (true/false)")

                .section("Food Indicator")
                .entry("food_indicator_enabled", String.valueOf(foodIndicatorEnabled),
                        "Show hunger/saturation values in item tooltips (true/false)")
                .entry("food_indicator_show_saturation", String.valueOf(foodIndicatorShowSaturation),
                        "Also show the saturation row below the hunger row (true/false)")
                .entry("food_hud_saturation_enabled", String.valueOf(foodHudSaturationEnabled),
                        "AppleSkin-style overlay on the HUD hunger bar itself (not the tooltip): highlights the",
                        "drumsticks currently backed by saturation and draws an exhaustion progress bar below (true/false)")

                .section("Sleep")
                .entry("sleep_percentage", String.valueOf(sleepPercentage),
                        "Percentage of non-spectator players that must be sleeping to skip the night (0-100)")

                .section("AFK Kick")
                .entry("afk_enabled", String.valueOf(afkEnabled),
                        "Automatically kick players who stay inactive too long (true/false)")
                .entry("afk_timeout_minutes", String.valueOf(afkTimeoutMinutes),
                        "Minutes of inactivity before a player is kicked")
                .entry("afk_warning_seconds", String.valueOf(afkWarningSeconds),
                        "How many seconds before the kick the player gets a warning message")

                .section("Player Admin")
                .entry("admin_tool_enabled", String.valueOf(adminToolEnabled),
                        "Enable the Admin Tool creative item for operators (true/false)")

                .section("Authentication (Register & Login)")
                .entry("auth_enabled", String.valueOf(authEnabled),
                        "Require players to /register and /login on offline-mode servers (true/false).",
                        "Automatically disabled on premium (online-mode) servers regardless of this setting.")
                .entry("auth_auto_login_premium", String.valueOf(authAutoLoginPremium),
                        "Silently auto-authenticate players verified as premium accounts (true/false)")
                .entry("auth_session_timeout_seconds", String.valueOf(authSessionTimeoutSeconds),
                        "How long (in seconds) a login is remembered per IP address for auto-login")

                .section("Join & Leave Messages")
                .entry("join_leave_messages_enabled", String.valueOf(joinLeaveMessagesEnabled),
                        "Replace vanilla's join/leave chat messages with the custom ones below (true/false).",
                        "Keep this false if another mod or plugin (e.g. EssentialsX on a hybrid server) already sends its own.")
                .entry("join_message_format", joinMessageFormat,
                        "Shown when a player joins. Placeholder: {player}")
                .entry("leave_message_format", leaveMessageFormat,
                        "Shown when a player leaves. Placeholder: {player}")

                .writeTo(configFile);
    }

    /**
     * True only when the setting is on and no override has forced it off. Example: the file says
     * true and CompatChecker calls overrideChatIconEnabled(false), which sets the flag, so this
     * returns false until the next successful load clears it.
     */
    public static boolean isChatIconEnabled() { return chatIconEnabled && !chatIconForceDisabled; }
    public static int getWhisperReplyTimeoutSeconds() { return whisperReplyTimeoutSeconds; }
    public static boolean isHideOpOnly() { return hideOpOnly; }
    public static String getHidePlaceholder() { return hidePlaceholder; }
    public static boolean isChatFormatEnabled() { return chatFormatEnabled; }
    public static String getChatFormat() { return chatFormat; }
    public static boolean isSitEnabled() { return sitEnabled; }
    public static boolean isLayEnabled() { return layEnabled; }
    public static boolean isSkinEnabled() { return skinEnabled; }
    /**
     * Combines the setting and the flag in the same way as isChatIconEnabled. The two saturation
     * getters below ignore this override.
     */
    public static boolean isFoodIndicatorEnabled() { return foodIndicatorEnabled && !foodIndicatorForceDisabled; }
    public static boolean isFoodIndicatorShowSaturation() { return foodIndicatorShowSaturation; }
    public static boolean isFoodHudSaturationEnabled() { return foodHudSaturationEnabled; }
    public static int getSleepPercentage() { return sleepPercentage; }
    public static boolean isAfkEnabled() { return afkEnabled; }
    public static int getAfkTimeoutMinutes() { return afkTimeoutMinutes; }
    public static int getAfkWarningSeconds() { return afkWarningSeconds; }
    public static boolean isAdminToolEnabled() { return adminToolEnabled; }
    public static boolean isAuthEnabled() { return authEnabled; }
    public static boolean isAuthAutoLoginPremium() { return authAutoLoginPremium; }
    public static int getAuthSessionTimeoutSeconds() { return authSessionTimeoutSeconds; }
    public static boolean isJoinLeaveMessagesEnabled() { return joinLeaveMessagesEnabled; }
    public static String getJoinMessageFormat() { return joinMessageFormat; }
    public static String getLeaveMessageFormat() { return leaveMessageFormat; }

    /**
     * Passing false sets the force-disable flag and passing true clears it. Neither touches
     * chatIconEnabled, so the value from the file stays as it is and is still written on the next
     * load.
     */
    public static void overrideChatIconEnabled(boolean enabled) { chatIconForceDisabled = !enabled; }
    /**
     * Works like overrideChatIconEnabled, using the food indicator flag.
     */
    public static void overrideFoodIndicatorEnabled(boolean enabled) { foodIndicatorForceDisabled = !enabled; }
}
