/*
 * Holds the tab-list mode and the FULL-mode text templates as static fields that load() refreshes
 * from a properties file. load() then writes the fields back with explanatory comments. Other code
 * reads the result through the getters, and isSimple(), isFull() and isActive() turn the mode
 * string into checks. Header, footer and row format are returned as raw templates, with their
 * placeholders still unreplaced.
 */
package com.dornelor.myutilitiesplus.config;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;

/**
 * Static holder for the tab-list settings. load() fills it from playerlist.properties and
 * rewrites that file from the fields, unless the file could not be read.
 */
public class PlayerListConfig {
    private static final String FILE_NAME = ConfigPaths.DIR + "playerlist.properties";

    /**
     * Any value other than SIMPLE or FULL, including a typo, leaves isActive() false and is
     * written back exactly as read.
     */
    private static String mode = "DISABLED";
    /**
     * These defaults repeat the getProperty fallbacks in load(). Keep both in step so that a
     * missing file and a missing key give the same text.
     */
    private static String header = "&b&lMy Utilities+";
    private static String footer = "&7Online: &f{online}&7/&f{max}";
    private static String rowFormat = "{team} {name} &8(&7{ping}ms&8)";
    private static boolean hidePingIcon = false;

    /**
     * A missing file is created from the current field values. If reading fails, the error is
     * logged, and fields assigned before the failure keep their new values while the rest keep
     * their old ones; the file is left as the user wrote it.
     */
    public static void load() {
        File configFile = new File(FILE_NAME);
        if (configFile.exists()) {
            Properties props = new Properties();
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8)) {
                props.load(reader);
                // Upper-cased with Locale.ROOT so that 'full' matches FULL whatever the server's
                // default locale is. Some locales would otherwise case letters such as 'i'
                // differently.
                mode = props.getProperty("player_list_mode", "DISABLED").toUpperCase(Locale.ROOT);
                header = props.getProperty("player_list_header", "&b&lMy Utilities+");
                footer = props.getProperty("player_list_footer", "&7Online: &f{online}&7/&f{max}");
                rowFormat = props.getProperty("player_list_row_format", "{team} {name} &8(&7{ping}ms&8)");
                // Only 'true' in any letter case turns hiding on; any other text reads as false.
                hidePingIcon = Boolean.parseBoolean(props.getProperty("player_list_hide_ping_icon", "false"));
            } catch (Exception e) {
                MyUtilitiesPlus.LOGGER.error("Error al cargar la configuracion de Player List: {}", e.getMessage());
                return;
            }
        } else {
            // Without a file, the fields are written out as they stand. On first start these are
            // the defaults; if the file was deleted since an earlier load, they are the values
            // kept from that load.
            configFile.getParentFile().mkdirs();
        }
        // Not reached after a read error, so the file holds the values in memory only when it was read.
        writeConfig(configFile);
    }

    private static void writeConfig(File configFile) {
        // Everything is chained onto one ConfigWriter, and nothing reaches disk until writeTo at
        // the end.
        new ConfigWriter()
            .headerLine("My Utilities+ - Player List (tab list) Configuration")
            .headerLine("Run /mu reload in-game (needs OP level 2) after editing this file to apply changes")
            .headerLine("without restarting the server.")
            .headerBlank()
            .headerLine("Rich text: values below accept '&' color codes (e.g. &a, &l) plus a small tag syntax:")
            .headerLine("<#RRGGBB>text</#RRGGBB> for hex colors, <dark_aqua>/<yellow>/<gold>/etc. for the 16")
            .headerLine("standard color names, <bold>/<italic>/<underline>/<strikethrough>/<obfuscated> (each")
            .headerLine("needs a matching closing tag), <reset>, <gradient:#RRGGBB:#RRGGBB>text</gradient> and")
            .headerLine("<rainbow>text</rainbow>. Do NOT wrap values in quotes - this is a plain key=value")
            .headerLine("file, not JSON/HOCON.")
            .headerBlank()
            .headerLine("This file is rewritten every time it loads (server start or /mu reload): any value")
            .headerLine("you already set here is kept, and any new key added by a mod update appears with its")
            .headerLine("default. Manual comments you add yourself will NOT survive a reload - keep notes")
            .headerLine("elsewhere.")
            .section("Mode")
            .entry("player_list_mode", mode,
                "DISABLED (pure vanilla), SIMPLE (vanilla layout + chat head + rank prefix/suffix if FTB",
                "Ranks is installed), or FULL (fully custom header/footer and per-player row, colors and all)")
            .section("FULL mode layout")
            .entry("player_list_header", header, "Placeholders: {online}, {max}")
            .entry("player_list_footer", footer, "Placeholders: {online}, {max}")
            .entry("player_list_row_format", rowFormat,
                "Replaces each player's row. Placeholders: {name} (rank-decorated name), {ping},",
                "{team} (FTB Teams short name, empty if not in a team or FTB Teams isn't installed)")
            .entry("player_list_hide_ping_icon", String.valueOf(hidePingIcon),
                "Vanilla always draws its own signal-bars ping icon at the end of each row regardless of",
                "player_list_row_format. Set this to true to hide it if you'd rather show only the {ping}ms",
                "text from the row format above (true/false)")
            .writeTo(configFile);
    }

    /**
     * Returns the upper-cased value as stored, which may be a mode that the checks below do not
     * recognise.
     */
    public static String getMode() {
        return mode;
    }

    public static boolean isSimple() {
        return "SIMPLE".equals(mode);
    }

    public static boolean isFull() {
        return "FULL".equals(mode);
    }

    /**
     * False for DISABLED and for any unrecognised mode.
     */
    public static boolean isActive() {
        return isSimple() || isFull();
    }

    public static String getHeader() {
        return header;
    }

    public static String getFooter() {
        return footer;
    }

    public static String getRowFormat() {
        return rowFormat;
    }

    /**
     * True only after a load that read 'true' for player_list_hide_ping_icon; otherwise it keeps
     * its default of false.
     */
    public static boolean isHidePingIcon() {
        return hidePingIcon;
    }
}
