/*
 * Holds the server-list MOTD settings as static state. load() fills this state from a properties
 * file and then writes it back in a fixed layout. Until load() runs, the getters return the field
 * defaults and getEntries() yields an empty list. Rotating entries are kept as line pairs, and
 * getEntries() joins each pair into one newline-separated string. computeDisplayedOnline() turns
 * the fake-count fields into the online number shown for a ping. overrideEnabled() sits on top of
 * the loaded flag, so the MOTD can be switched off without touching the file.
 */
package com.dornelor.myutilitiesplus.config;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Static holder for the server-list MOTD settings. load() fills it from motd.properties and then
 * rewrites that file from the values currently held, unless the file could not be read.
 */
public class MotdConfig {
    private static final String FILE_NAME = ConfigPaths.DIR + "motd.properties";

    /**
     * Default rotation of two entries, used when the file is missing or defines no motd_1_line1.
     * The first pair uses the tag syntax; the second mixes '&' codes with a hex tag.
     */
    private static final String DEFAULT_ENTRY_1_LINE1 = "<gradient:#55FFFF:#AA00FF><b>\u2605</b></gradient> <b><gradient:#FFD700:#FF55FF:#55FFFF>My Utilities+</gradient></b> <gradient:#AA00FF:#55FFFF><b>\u2605</b></gradient>";
    private static final String DEFAULT_ENTRY_1_LINE2 = "<gray>A </gray><rainbow>vanilla-friendly</rainbow><gray> server toolkit - try </gray><yellow>/sit</yellow><gray>, </gray><yellow>/lay</yellow><gray> & </gray><yellow>/msg</yellow>";
    private static final String DEFAULT_ENTRY_2_LINE1 = "&b&lWelcome!&r &7Powered by &6&lMy Utilities+";
    private static final String DEFAULT_ENTRY_2_LINE2 = "<#55FF55>This MOTD rotates</#55FF55><gray> - edit </gray><white>motd.properties</white><gray> to customize it</gray>";

    /**
     * Raw motd_enabled value; read it through isEnabled(), which also applies forceDisabled.
     */
    private static boolean enabled = false;
    /** Set only through overrideEnabled, when MiniMOTD is present; never read from or written to disk. */
    private static boolean forceDisabled = false;
    /**
     * Each element is a two-item {line1, line2} array, where index i holds the keys
     * motd_(i+1)_line1 and motd_(i+1)_line2. line2 may be empty but is never null.
     */
    private static final List<String[]> rawEntries = new ArrayList<>();

    /**
     * Compared by exact string against upper-case mode names; load() upper-cases the file value,
     * so 'range_plus' becomes RANGE_PLUS.
     */
    private static String fakeCountMode = "NONE";
    private static int fakeOnline = 0;
    private static int fakeMax = 100;
    private static int fakePercent = 50;
    /**
     * The two range bounds may be given in either order, because randomInRange() sorts them.
     */
    private static int fakeRangeMin = 10;
    private static int fakeRangeMax = 50;

    private static String faviconFile = "";

    private static void addDefaultEntries() {
        rawEntries.add(new String[]{DEFAULT_ENTRY_1_LINE1, DEFAULT_ENTRY_1_LINE2});
        rawEntries.add(new String[]{DEFAULT_ENTRY_2_LINE1, DEFAULT_ENTRY_2_LINE2});
    }

    /**
     * Reads the file if it exists, otherwise starts from the default entries. If reading fails,
     * the error is logged, fields not yet reached keep their previous values, and the file is
     * left as the user wrote it. Otherwise it is rewritten.
     */
    public static void load() {
        File configFile = new File(FILE_NAME);
        if (configFile.exists()) {
            Properties props = new Properties();
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8)) {
                props.load(reader);
                // parseBoolean yields true only for 'true' in any letter case, so 'yes' or '1'
                // leaves the MOTD disabled.
                enabled = Boolean.parseBoolean(props.getProperty("motd_enabled", "false"));

                // Cleared before refilling so that a reload replaces the previous entries instead
                // of appending to them.
                rawEntries.clear();
                // Stops at the first missing motd_N_line1. If motd_1, motd_2 and motd_4 are
                // present, only two entries load, and the rewrite below drops motd_4 from the
                // file.
                for (int i = 1; ; i++) {
                    String line1 = props.getProperty("motd_" + i + "_line1");
                    if (line1 == null) {
                        break;
                    }
                    // A missing line2 becomes an empty string, which getEntries() treats as a
                    // single-line MOTD.
                    String line2 = props.getProperty("motd_" + i + "_line2", "");
                    rawEntries.add(new String[]{line1, line2});
                }
                if (rawEntries.isEmpty()) {
                    addDefaultEntries();
                }

                // The mode key wins; without it, the older boolean key maps true to FIXED and
                // anything else to NONE. Only the mode key is written back, so the boolean key
                // disappears after the first rewrite.
                String rawMode = props.getProperty("motd_fake_player_count_mode");
                if (rawMode != null) {
                    fakeCountMode = rawMode.toUpperCase(Locale.ROOT);
                } else {
                    fakeCountMode = Boolean.parseBoolean(props.getProperty("motd_fake_player_count_enabled", "false")) ? "FIXED" : "NONE";
                }
                // A non-numeric value throws NumberFormatException into the catch below. With
                // motd_fake_max=abc, fakeOnline is already updated, while fakeMax and every later
                // field keep their earlier values.
                fakeOnline = Integer.parseInt(props.getProperty("motd_fake_online", "0"));
                fakeMax = Integer.parseInt(props.getProperty("motd_fake_max", "100"));
                fakePercent = Integer.parseInt(props.getProperty("motd_fake_percent", "50"));
                fakeRangeMin = Integer.parseInt(props.getProperty("motd_fake_range_min", "10"));
                fakeRangeMax = Integer.parseInt(props.getProperty("motd_fake_range_max", "50"));

                faviconFile = props.getProperty("motd_favicon_file", "");
            } catch (Exception e) {
                // Only the exception message is logged, not the stack trace.
                MyUtilitiesPlus.LOGGER.error("Error al cargar la configuracion de MOTD: {}", e.getMessage());
                return;
            }
        } else {
            // No file to read, so start from the defaults and let the write below create the file.
            configFile.getParentFile().mkdirs();
            rawEntries.clear();
            addDefaultEntries();
        }

        writeConfig(configFile);
    }

    private static void writeConfig(File configFile) {
        ConfigWriter writer = new ConfigWriter()
            .headerLine("My Utilities+ - MOTD (server list) Configuration")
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
            .section("General")
            .entry("motd_enabled", String.valueOf(enabled), "Replace the server list MOTD shown in the multiplayer screen (true/false)");

        // rawEntries.get(0) relies on load() having put at least one entry in the list on every
        // path that reaches writeConfig. The first pair carries the explanatory comment, so it is
        // written outside the loop.
        writer.section("MOTD entries")
            .entry("motd_1_line1", rawEntries.get(0)[0],
                "Each MOTD is its own pair of numbered keys: motd_N_line1 / motd_N_line2 (line2 is",
                "optional - leave it empty for a single-line MOTD). One numbered entry is picked at random",
                "per server list ping. To add more, just add motd_2_line1, motd_2_line2, motd_3_line1, etc.",
                "- numbering must start at 1 and not skip any number.")
            .entry("motd_1_line2", rawEntries.get(0)[1]);
        // Keys are renumbered from list position, so the written keys stay contiguous from motd_2
        // upward.
        for (int i = 1; i < rawEntries.size(); i++) {
            String[] entry = rawEntries.get(i);
            writer.entry("motd_" + (i + 1) + "_line1", entry[0])
                .entry("motd_" + (i + 1) + "_line2", entry[1]);
        }
        writer.entry("motd_favicon_file", faviconFile,
                "File name of a 64x64 PNG under this same folder (config/myutilitiesplus/) to use as the",
                "server icon in the multiplayer list instead of server-icon.png; leave empty to keep the default");

        writer.section("Fake Player Count")
            .entry("motd_fake_player_count_mode", fakeCountMode,
                "One of:",
                "NONE - show the real online/max (default)",
                "FIXED - always motd_fake_online out of motd_fake_max",
                "FIXED_PLUS - motd_fake_online + the real number of connected players",
                "PERCENT - motd_fake_percent% of motd_fake_max",
                "PERCENT_PLUS - that same percent of motd_fake_max + the real number of connected players",
                "RANGE - a random number between motd_fake_range_min and motd_fake_range_max, re-rolled",
                "        on every server list ping / Player List refresh",
                "RANGE_PLUS - that same random number + the real number of connected players",
                "Every _PLUS variant adds the players who are actually online, never a number typed in",
                "this file - that part is not configurable by design")
            .entry("motd_fake_online", String.valueOf(fakeOnline), "Fake 'online players' number used by FIXED and FIXED_PLUS")
            .entry("motd_fake_max", String.valueOf(fakeMax), "Fake 'max players' number shown whenever motd_fake_player_count_mode isn't NONE - also",
                "the 100% base used by PERCENT and PERCENT_PLUS")
            .entry("motd_fake_percent", String.valueOf(fakePercent), "Percentage (0-100) of motd_fake_max used by PERCENT and PERCENT_PLUS")
            .entry("motd_fake_range_min", String.valueOf(fakeRangeMin), "Lower bound of the random range used by RANGE and RANGE_PLUS")
            .entry("motd_fake_range_max", String.valueOf(fakeRangeMax), "Upper bound of the random range used by RANGE and RANGE_PLUS");

        // Nothing reaches the file until this call; the chained calls above only fill the writer.
        writer.writeTo(configFile);
    }

    /**
     * True only when motd_enabled was true and no override has forced the MOTD off.
     */
    public static boolean isEnabled() {
        return enabled && !forceDisabled;
    }

    /** false forces the MOTD off, true only lifts the override; motd_enabled and the file are left untouched. */
    public static void overrideEnabled(boolean value) {
        forceDisabled = !value;
    }

    /**
     * Builds a new list on each call. An entry {"A", "B"} becomes "A\nB", and {"A", ""} stays "A".
     */
    public static List<String> getEntries() {
        List<String> merged = new ArrayList<>(rawEntries.size());
        for (String[] entry : rawEntries) {
            merged.add(entry[1].isEmpty() ? entry[0] : entry[0] + "\n" + entry[1]);
        }
        return merged;
    }

    public static boolean isFakePlayerCountEnabled() {
        // Any stored mode other than NONE counts as enabled.
        return !"NONE".equals(fakeCountMode);
    }

    public static int getFakeMax() {
        return fakeMax;
    }

    public static String getFaviconFile() {
        return faviconFile;
    }

    /**
     * Computed on each call, so the RANGE modes re-roll on every ping. With FIXED_PLUS, fakeOnline
     * 20 and 3 real players, the result is 23. NONE and any mode not listed here return realOnline
     * unchanged.
     */
    public static int computeDisplayedOnline(int realOnline) {
        return switch (fakeCountMode) {
            case "FIXED" -> fakeOnline;
            case "FIXED_PLUS" -> fakeOnline + realOnline;
            // Dividing by 100f keeps the fraction. fakeMax 100 with fakePercent 50 gives 100 * 0.5
            // = 50, and fakeMax 37 with 33 gives 12.21, rounded to 12. Integer division would give
            // 0 for every percent below 100.
            case "PERCENT" -> Math.round(fakeMax * (fakePercent / 100f));
            case "PERCENT_PLUS" -> Math.round(fakeMax * (fakePercent / 100f)) + realOnline;
            case "RANGE" -> randomInRange();
            case "RANGE_PLUS" -> randomInRange() + realOnline;
            default -> realOnline;
        };
    }

    /**
     * Both bounds are inclusive, and swapped bounds are sorted first. Min 50 and max 10 become
     * nextInt(10, 51), so the result is 10 through 50. Equal bounds always return that value.
     */
    private static int randomInRange() {
        int lo = Math.min(fakeRangeMin, fakeRangeMax);
        int hi = Math.max(fakeRangeMin, fakeRangeMax);
        return ThreadLocalRandom.current().nextInt(lo, hi + 1);
    }
}
