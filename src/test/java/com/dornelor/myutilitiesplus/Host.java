package com.dornelor.myutilitiesplus;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The host console (stubs/host), started in a class loader of its own so that every start begins with a fresh game,
 * loader and mod, as a new process would.
 */
public final class Host {
    private final Object console;
    private final Method line;
    /** What the start printed. */
    public final String started;

    private Host(String loader, List<String> mods) throws Exception {
        URL[] classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator)).map(entry -> {
            try {
                return Path.of(entry).toUri().toURL();
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }).toArray(URL[]::new);
        Class<?> type = new URLClassLoader(classPath, ClassLoader.getPlatformClassLoader()).loadClass("host.HostConsole");
        Object[] made = new Object[1];
        started = TestFiles.printed(() -> made[0] = unwrap(() -> type.getMethod("start", String.class, Collection.class).invoke(null, loader, mods)));
        console = made[0];
        line = console.getClass().getMethod("line", String.class);
    }

    public static Host start(String loader, String... mods) throws Exception {
        return new Host(loader, List.of(mods));
    }

    /** Reads the lines and returns what they printed. */
    public String run(String... lines) {
        return TestFiles.printed(() -> {
            for (String text : lines) unwrap(() -> line.invoke(console, text));
        });
    }

    private interface Call {
        Object call() throws Exception;
    }

    private static Object unwrap(Call call) {
        try {
            return call.call();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
