/*
 * Builds an admin screen from a server string shaped "auth~~players~~accounts", where entries are
 * comma-separated. A player entry is "name:uuid:ping[:ip]" and an account entry is
 * "username[:lastLogin]". The parsed lists stay fixed while init builds widgets for whichever tab
 * the mode selects. A tab switch calls rebuildWidgets, which clears the widgets and reruns init,
 * so only the active tab's buttons exist. Each action button sends an "admin_action" packet whose
 * payload is "action:uuid:arg".
 */
package com.dornelor.myutilitiesplus.client.gui;

import com.dornelor.myutilitiesplus.network.NetworkHelper;
import com.dornelor.myutilitiesplus.network.PacketMUPData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AdminScreen extends Screen {

    /**
     * Fills the target slot of account actions, which name their account by username in the
     * argument instead.
     */
    private static final UUID NO_TARGET_UUID = new UUID(0L, 0L);

    /**
     * Anything but "true", ignoring case, parses as false. The flag only moves the account rows
     * and shows a warning.
     */
    private final boolean authEnabled;

    private enum Mode {
        ONLINE, ACCOUNTS
    }

    private final List<PlayerInfo> players = new ArrayList<>();
    private final List<AccountInfo> accounts = new ArrayList<>();
    /**
     * Kept across rebuildWidgets; init reads it to choose which tab to build.
     */
    private Mode mode = Mode.ONLINE;

    /**
     * Created only by initOnlineTab and replaced on every rebuild. Button lambdas read these
     * fields at click time, so they see the current boxes and any text typed since.
     */
    private EditBox reasonInput;
    private EditBox durationInput;

    // Lightweight representation of a player from the raw data string
    private static class PlayerInfo {
        String name;
        UUID uuid;
        int ping;
        String ip;

        PlayerInfo(String raw) {
            String[] parts = raw.split(":", 4);
            this.name = parts[0];
            this.uuid = UUID.fromString(parts[1]);
            this.ping = Integer.parseInt(parts[2]);
            this.ip = parts.length > 3 ? parts[3] : "";
        }
    }

    private static class AccountInfo {
        String username;
        long lastLogin;

        AccountInfo(String raw) {
            // The limit of 2 keeps the value after the first colon together. lastLogin is 0 when
            // absent, and a non-numeric value throws NumberFormatException.
            String[] parts = raw.split(":", 2);
            this.username = parts[0];
            this.lastLogin = parts.length > 1 ? Long.parseLong(parts[1]) : 0L;
        }
    }

    // Construye la pantalla a partir de la cadena de datos recibida del servidor
    public AdminScreen(String rawData) {
        super(Component.translatable("mup.gui.admin.title"));

        // The limit of 3 leaves any further "~~" inside the accounts section.
        String[] sections = rawData.split("~~", 3);

        this.authEnabled = sections.length > 0 && Boolean.parseBoolean(sections[0]);

        // Parsear los jugadores en línea desde los datos
        if (sections.length > 1 && !sections[1].isEmpty()) {
            // The isEmpty check skips blanks from doubled commas such as "a,,b".
            for (String raw : sections[1].split(",")) {
                if (!raw.isEmpty()) players.add(new PlayerInfo(raw));
            }
        }

        // Analizar cuentas registradas desde los datos
        if (sections.length > 2 && !sections[2].isEmpty()) {
            for (String raw : sections[2].split(",")) {
                if (!raw.isEmpty()) accounts.add(new AccountInfo(raw));
            }
        }
    }

    @Override
    protected void init() {
        // The two tab buttons are always added; only the body below them depends on mode.
        super.init();

        // Botones de Pestañas
        addRenderableWidget(Button.builder(Component.translatable("mup.gui.admin.tab.online"), b -> switchMode(Mode.ONLINE))
                .bounds(width / 2 - 105, 25, 100, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("mup.gui.admin.tab.accounts"), b -> switchMode(Mode.ACCOUNTS))
                .bounds(width / 2 + 5, 25, 100, 20).build());

        if (mode == Mode.ONLINE) {
            initOnlineTab();
        } else {
            initAccountsTab();
        }
    }

    private void initOnlineTab() {
        // The start y of 55 and the 26-pixel row step must match renderOnlineTab, or the labels
        // drift away from their buttons.
        final int startY = 55;
        final int buttonWidth = 55;

        // Entrada de Razón y Duración en la parte inferior del menú
        this.reasonInput = new EditBox(font, width / 2 - 150, height - 50, 140, 20, Component.translatable("mup.gui.admin.reason_hint"));
        // The default reason is resolved to plain text each time the tab is built.
        this.reasonInput.setValue(Component.translatable("mup.gui.admin.reason_default").getString());
        // addWidget gives the box input handling without drawing it; renderOnlineTab draws it
        // explicitly.
        addWidget(this.reasonInput);

        this.durationInput = new EditBox(font, width / 2 + 10, height - 50, 140, 20, Component.translatable("mup.gui.admin.duration_hint"));
        // The same 1800 is used when the field holds no digits.
        this.durationInput.setValue("1800");
        addWidget(this.durationInput);

        // Lista de modificación por cada jugador
        for (int i = 0; i < players.size(); i++) {
            // Each row captures its own player, so its buttons act on that UUID. For example, row
            // 2 sits at y = 55 + 52 = 107.
            final PlayerInfo p = players.get(i);
            int y = startY + (i * 26);

            // Expulsar (Kick)
            addRenderableWidget(Button.builder(Component.translatable("mup.gui.admin.button.kick"), b -> performAction("kick", p.uuid, reasonInput.getValue()))
                    .bounds(width / 2 - 40, y, buttonWidth, 20).build());

            // Prohibición Permanente
            addRenderableWidget(Button.builder(Component.translatable("mup.gui.admin.button.ban_perm"), b -> performAction("ban_perm", p.uuid, reasonInput.getValue()))
                    .bounds(width / 2 + buttonWidth - 35, y, buttonWidth, 20).build());

            // Prohibición Temporal
            addRenderableWidget(Button.builder(Component.translatable("mup.gui.admin.button.ban_temp"), b -> {
                // Non-digits are stripped, so "30m" sends 30. A digit run beyond the long range
                // makes parseLong throw inside the click handler.
                String dur = durationInput.getValue().replaceAll("[^0-9]", "");
                long secs = dur.isEmpty() ? 1800L : Long.parseLong(dur);
                // Produces "ban_temp:<uuid>:30:<reason>". The reason follows the seconds and may
                // itself contain colons.
                performAction("ban_temp", p.uuid, secs + ":" + reasonInput.getValue());
            }).bounds(width / 2 + buttonWidth * 2 - 30, y, buttonWidth, 20).build());

            // Inventario (Inventory)
            addRenderableWidget(Button.builder(Component.translatable("mup.gui.admin.button.inventory"), b -> {
                performAction("view_inv", p.uuid, "");
                // The screen closes after the request.
                onClose();
            }).bounds(width / 2 + buttonWidth * 3 - 25, y, 40, 20).build());
        }
    }

    private void initAccountsTab() {
        // Rows start 15 pixels lower when auth is off, leaving room for the warning drawn at y 55.
        // The same formula appears in renderAccountsTab.
        final int startY = authEnabled ? 55 : 70;
        final int buttonWidth = 90;

        for (int i = 0; i < accounts.size(); i++) {
            final AccountInfo acc = accounts.get(i);
            int y = startY + (i * 26);

            // Reset Password (Restablecer Contraseña)
            addRenderableWidget(Button.builder(Component.translatable("mup.gui.admin.button.reset_pw"), b -> {
                        // Keeps the three-part action:target:arg shape that performAction uses,
                        // with the username as the argument. The screen closes afterwards.
                        NetworkHelper.sendToServer(new PacketMUPData("admin_action", "reset_pw:" + NO_TARGET_UUID + ":" + acc.username));
                        onClose();
                    })
                    .bounds(width / 2, y, buttonWidth, 20).build());

            // Delete Account (Eliminar Cuenta)
            addRenderableWidget(Button.builder(Component.translatable("mup.gui.admin.button.delete_reg"), b -> {
                        NetworkHelper.sendToServer(new PacketMUPData("admin_action", "delete_reg:" + NO_TARGET_UUID + ":" + acc.username));
                        onClose();
                    })
                    .bounds(width / 2 + buttonWidth + 5, y, buttonWidth, 20).build());
        }
    }

    private void switchMode(Mode newMode) {
        // Re-selecting the current tab skips the rebuild, so typed reason and duration text
        // survive.
        if (this.mode == newMode) return;
        this.mode = newMode;
        rebuildWidgets();
    }

    private void performAction(String action, UUID target, String arg) {
        // UUID.toString gives the hyphenated form. Any colons in arg end up after the second
        // separator.
        NetworkHelper.sendToServer(new PacketMUPData("admin_action", action + ":" + target.toString() + ":" + arg));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets and background are drawn first, then the header and tab text on top.
        super.render(graphics, mouseX, mouseY, partialTick);

        graphics.drawCenteredString(font, Component.translatable("mup.gui.admin.header"), width / 2, 10, 0xFFFFFF);

        if (mode == Mode.ONLINE) {
            // Relies on init having built the edit boxes, which happens whenever mode is ONLINE.
            renderOnlineTab(graphics, mouseX, mouseY, partialTick);
        } else {
            renderAccountsTab(graphics);
        }
    }

    private void renderOnlineTab(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.drawString(font, Component.translatable("mup.gui.admin.reason_label"), width / 2 - 150, height - 65, 0xAAAAAA);
        graphics.drawString(font, Component.translatable("mup.gui.admin.duration_label"), width / 2 + 10, height - 65, 0xAAAAAA);

        reasonInput.render(graphics, mouseX, mouseY, partialTick);
        durationInput.render(graphics, mouseX, mouseY, partialTick);

        final int startY = 55;
        for (int i = 0; i < players.size(); i++) {
            final PlayerInfo p = players.get(i);
            int y = startY + (i * 26);
            Component infoText = Component.translatable("mup.gui.admin.player_info", p.name, p.ping);
            // The x offset of -180 places the label left of the first button column, which starts
            // at -40.
            graphics.drawString(font, infoText, width / 2 - 180, y + 6, 0xFFFFFF);
        }
    }

    private void renderAccountsTab(GuiGraphics graphics) {
        if (!authEnabled) {
            graphics.drawCenteredString(font, Component.translatable("mup.gui.admin.accounts.auth_disabled"), width / 2, 55, 0xFFFF55);
        }

        // Must match the start y used by initAccountsTab so each name lines up with its buttons.
        final int startY = authEnabled ? 55 : 70;
        for (int i = 0; i < accounts.size(); i++) {
            final AccountInfo acc = accounts.get(i);
            int y = startY + (i * 26);
            graphics.drawString(font, acc.username, width / 2 - 180, y + 6, 0xFFFFFF);
        }

        if (accounts.isEmpty()) {
            // With no accounts, the message takes the first row's place.
            graphics.drawCenteredString(font, Component.translatable("mup.gui.admin.accounts.none"), width / 2, startY + 6, 0xAAAAAA);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
