// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

/** English strings from every copy of the mod's en_us.json on the class path, loaded once. */
public class Language {
    private static final Language INSTANCE = new Language();

    private final Map<String, String> strings = new HashMap<>();

    private Language() {
        try {
            Enumeration<URL> urls = Language.class.getClassLoader().getResources("assets/mup/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(r).getAsJsonObject().entrySet()
                            .forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) { return getOrDefault(key, key); }

    public String getOrDefault(String key, String fallback) { return strings.getOrDefault(key, fallback); }
}
