/*
 * Installs the client handler for ClientAccess.OPEN_ADMIN_GUI, so each call queues an AdminScreen
 * built from the given data onto the client thread through Minecraft.execute.
 */
package com.dornelor.myutilitiesplus.neoforge.client;

import com.dornelor.myutilitiesplus.client.ClientAccess;
import com.dornelor.myutilitiesplus.client.gui.AdminScreen;

import net.minecraft.client.Minecraft;

public class ClientSetup {
    public static void init() {
        // Inject the OPEN_ADMIN_GUI consumer into the common client access
        ClientAccess.OPEN_ADMIN_GUI = (data) -> {
            Minecraft.getInstance().execute(() -> {
                Minecraft.getInstance().setScreen(new AdminScreen(data));
            });
        };
    }
}
