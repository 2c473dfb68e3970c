/*
 * Checks that resources the code relies on exist. Every mup. translation key quoted in the main
 * sources must have an English entry, and each mixin config must list exactly the classes in its
 * package. Both tests read the source tree through SRC and the built resources through the class
 * loader.
 */
package com.dornelor.myutilitiesplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;

/** The resources that the code names: translations and mixin configs. */
class ResourcesTest {
    /** The sources, found from the working directory (target/scratch) up to the project. */
    private static final Path SRC = Path.of("../../src/main");

    private static JsonObject json(String resource) throws IOException {
        // A missing resource gives a null stream and the reader fails on it, so the test fails
        // instead of seeing an empty object.
        try (var in = ResourcesTest.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    void everyTranslationKeyInTheCodeHasAnEnglishLine() throws IOException {
        JsonObject lang = json("assets/mup/lang/en_us.json");
        TreeSet<String> missing = new TreeSet<>();
        // Matches quoted literals such as "mup.command.skin.success"; a key put together at
        // runtime from pieces is not seen.
        Pattern key = Pattern.compile("\"(mup\\.[a-z_.]+)\"");
        try (Stream<Path> files = Files.walk(SRC.resolve("java"))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                Matcher m = key.matcher(Files.readString(file));
                while (m.find()) if (!lang.has(m.group(1))) missing.add(m.group(1));
            }
        }
        assertEquals(new TreeSet<>(), missing);
        // Resolving one key through Component shows that the language file is actually loaded at
        // test time, not only present on disk.
        assertEquals("Wrong password.", Component.translatable("mup.command.login.wrong_password").getString());
    }

    @Test
    void everyMixinIsListedInItsConfigAndEveryListedMixinExists() throws IOException {
        for (String config : List.of("mup.fabric.mixins.json", "mup.neoforge.mixins.json", "mup.mixins.json")) {
            JsonObject json = json(config);
            String pkg = json.get("package").getAsString();
            List<String> listed = new ArrayList<>();
            // The server and client lists of a config are merged, since the files on disk are not
            // split by side.
            for (String side : List.of("mixins", "client")) {
                json.getAsJsonArray(side).forEach(e -> listed.add(e.getAsString()));
            }
            TreeSet<String> present = new TreeSet<>();
            try (Stream<Path> files = Files.list(SRC.resolve("java").resolve(pkg.replace('.', '/')))) {
                files.forEach(f -> present.add(f.getFileName().toString().replace(".java", "")));
            }
            assertEquals(present, new TreeSet<>(listed), config);
            // The set comparison cannot see a name listed twice, so the sizes are compared too:
            // one file listed twice gives 2 against 1.
            assertTrue(listed.size() == present.size(), config + " lists a mixin twice");
        }
    }
}
