/*
 * Tests the three config loaders against the files they write. The first load writes every key. A
 * reload keeps values set by hand, writes the default back for a removed key, and keeps a bad
 * number as it was typed. load(file) runs the matching loader and then parses the file it left on
 * disk.
 */
package com.dornelor.myutilitiesplus.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.dornelor.myutilitiesplus.TestFiles;

class ConfigLoadersTest {
    /**
     * Maps each file name to the loader that owns it.
     */
    private static final Map<String, Runnable> LOADERS = Map.of("main.properties", MUPConfig::load,
            "motd.properties", MotdConfig::load, "playerlist.properties", PlayerListConfig::load);

    private static Properties load(String file) throws IOException {
        // The loader runs first, so the file read back is the one it just wrote.
        LOADERS.get(file).run();
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(TestFiles.DIR.resolve(file))) {
            p.load(r);
        }
        return p;
    }

    @ParameterizedTest
    @CsvSource({"main.properties, 23", "motd.properties, 12", "playerlist.properties, 5"})
    void firstLoadWritesEveryKey(String file, int keys) throws IOException {
        TestFiles.wipe();
        // Expected key counts: main 23, motd 12, playerlist 5.
        assertEquals(keys, load(file).size());
    }

    /**
     * Loads {@code before}, edits the rewritten file ("key=value" sets, a bare "key" removes),
     * loads again and checks the file written then.
     */
    @ParameterizedTest(name = "{0}: {1}")
    @CsvSource(delimiter = '|', textBlock = """
        main.properties       | kept value, missing key | whisper_reply_timeout_seconds=45;sit_enabled=false | sit_enabled | whisper_reply_timeout_seconds=45;sit_enabled=true
        motd.properties       | kept value, missing key | motd_fake_online=5;motd_favicon_file=a.png | motd_favicon_file | motd_fake_online=5;motd_favicon_file=
        playerlist.properties | kept value, missing key | player_list_mode=FULL;player_list_header=H | player_list_header | player_list_mode=FULL;player_list_header=&b&lMy Utilities+
        main.properties       | bad number | whisper_reply_timeout_seconds=45;hide_placeholder=X | chat_icon_enabled=false;whisper_reply_timeout_seconds=abc;hide_placeholder=Y | chat_icon_enabled=false;whisper_reply_timeout_seconds=abc;hide_placeholder=Y
        motd.properties       | bad number | motd_fake_online=5;motd_fake_max=200;motd_favicon_file=a.png | motd_fake_online=7;motd_fake_max=abc;motd_favicon_file=b.png | motd_fake_online=7;motd_fake_max=abc;motd_favicon_file=b.png
        """)
    void reloadKeepsSetValues(String file, String label, String before, String edits, String expected) throws IOException {
        TestFiles.wipe();
        // The before values are written one per line before the first load fills in the rest.
        Path path = TestFiles.write(file, before.split(";"));
        load(file);
        List<String> lines = Files.readAllLines(path);
        for (String edit : edits.split(";")) {
            // Removes every line for the key. A bare key stays removed, and "key=value" is then
            // added as its new line.
            lines.removeIf(l -> l.startsWith(edit.split("=")[0] + "="));
            if (edit.contains("=")) lines.add(edit);
        }
        Files.write(path, lines);
        // The second load rewrites the file. Missing keys come back with defaults, such as
        // sit_enabled=true, an empty motd_favicon_file and the stock header, while "abc" stays as
        // written.
        Properties p = load(file);
        for (String kv : expected.split(";")) {
            // A limit of 2 keeps the value whole and gives "" for "motd_favicon_file=".
            String[] e = kv.split("=", 2);
            assertEquals(e[1], p.getProperty(e[0]), e[0]);
        }
    }
}
