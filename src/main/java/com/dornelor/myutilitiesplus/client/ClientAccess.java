package com.dornelor.myutilitiesplus.client;

import java.util.function.Consumer;

/*
 * Replaceable callback for opening the admin GUI; does nothing until set.
 */
public class ClientAccess {
    public static Consumer<String> OPEN_ADMIN_GUI = (data) -> {};

    /**
     * Reads the field on every call, so replacing OPEN_ADMIN_GUI later takes effect.
     */
    public static void openAdminGui(String data) {
        OPEN_ADMIN_GUI.accept(data);
    }
}
