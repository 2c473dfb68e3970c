/*
 * Helpers the tests share. They reset and fill config/myutilitiesplus relative to the working
 * directory, capture what an action prints, and build players on a fresh server.
 */
package com.dornelor.myutilitiesplus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.Services;
import net.minecraft.server.level.ServerPlayer;

/** Shared test set-up: the config folder under the working directory, and stand-in players. */
public final class TestFiles {
    public static final Path DIR = Path.of("config/myutilitiesplus");

    private TestFiles() {}

    /** Deletes config/ with everything in it. */
    public static void wipe() {
        delete(new File("config"));
    }

    private static void delete(File f) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children are deleted first because a folder must be empty before it can be deleted.
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    /** Writes the lines to config/myutilitiesplus/{name}. */
    public static Path write(String name, String... lines) throws IOException {
        Files.createDirectories(DIR);
        return Files.write(DIR.resolve(name), List.of(lines));
    }

    /** What the action prints to standard output. */
    public static String printed(Runnable action) {
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer before the buffer is read.
        System.setOut(new java.io.PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so an action that throws does not leave later output captured.
            System.setOut(out);
        }
        return bytes.toString();
    }

    public static ServerPlayer player(String name, String ip) {
        // Each call builds its own server and a random UUID, so two players with the same name are
        // still distinct.
        MinecraftServer server = new MinecraftServer(Services.create(new YggdrasilAuthenticationService()));
        return new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), name), ip, 0);
    }
}
