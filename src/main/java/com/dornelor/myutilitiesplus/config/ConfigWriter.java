package com.dornelor.myutilitiesplus.config;

import com.dornelor.myutilitiesplus.MyUtilitiesPlus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a .properties config file with inline comments, documenting every option in place.
 *
 * Used instead of java.util.Properties.store() because Java's built-in Properties writer only
 * accepts a single header comment block — it can't interleave per-key comments between entries,
 * and it adds its own timestamp line. Comments and section headers here are purely cosmetic:
 * {@link MUPConfig} only reads the simple `key=value` lines, which are identical to a standard
 * .properties file.
 */
public class ConfigWriter {

    /**
     * Lines are buffered until writeTo, and nothing touches the file before then. writeTo does not
     * clear the buffer, so a second call writes the same lines again.
     */
    private final List<String> lines = new ArrayList<>();

    public ConfigWriter headerLine(String text) {
        lines.add("# " + text);
        return this;
    }

    /** A comment line without the "# " prefix — used for empty-looking separator comments (just "#") in the header. */
    public ConfigWriter headerBlank() {
        lines.add("#");
        return this;
    }

    /**
     * The banner is wrapped in blank lines. After an entry, which already ends with a blank, this
     * gives two blank lines before the banner.
     */
    public ConfigWriter section(String title) {
        lines.add("");
        lines.add("# ==========================================================================");
        lines.add("# " + title);
        lines.add("# ==========================================================================");
        lines.add("");
        return this;
    }

    /**
     * Writes comment lines first, then key=value, then a blank line. With no comment arguments,
     * only the key line and the blank are written. Values are written exactly as given.
     */
    public ConfigWriter entry(String key, String defaultValue, String... comment) {
        for (String line : comment) {
            lines.add("# " + line);
        }
        lines.add(key + "=" + defaultValue);
        lines.add("");
        return this;
    }

    public void writeTo(File file) {
        // UTF-8 matches the reader in MUPConfig.load. FileOutputStream truncates an existing file,
        // and lines end in "\n" on every platform.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                writer.write(line);
                writer.write("\n");
            }
        } catch (IOException e) {
            // Failures, including a missing parent directory, are only logged, and the caller gets
            // no signal.
            MyUtilitiesPlus.LOGGER.error("Error al guardar la configuracion por defecto ({}): {}", file.getName(), e.getMessage());
        }
    }
}
