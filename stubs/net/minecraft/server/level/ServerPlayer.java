// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    private final String ipAddress;
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, String ipAddress, int permissionLevel) {
        super(level, profile);
        this.server = server;
        this.ipAddress = ipAddress;
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public String getIpAddress() { return ipAddress; }
    public void setPermissionLevel(int level) { this.permissionLevel = level; }
    public int getPermissionLevel() { return permissionLevel; }

    @Override
    public boolean hasPermissions(int level) {
        // Vanilla asks the server for the permission level of the game profile; this stub compares
        // against its own stored field instead.
        return permissionLevel >= level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }

    /** The vanilla tab-list name: none, so the client shows the plain name. */
    public Component getTabListDisplayName() {
        return null;
    }

    @Override
    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        System.out.println("[" + getScoreboardName() + (overlay ? " action bar] " : "] ") + message.getString());
        if (connection != null) connection.send(new ClientboundSystemChatPacket(message, overlay));
    }

    /**
     * The integrated client's own player is told how to get off, as vanilla's client does when the passengers packet
     * arrives, after the messages that the server sent meanwhile.
     */
    @Override
    public boolean startRiding(Entity vehicle, boolean force) {
        if (!super.startRiding(vehicle, force)) return false;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == this) {
            mc.execute(() -> mc.gui.setOverlayMessage(Component.translatableWithFallback("mount.onboard", "Press %s to Dismount",
                    mc.options.keyShift.getTranslatedKeyMessage()), false));
        }
        return true;
    }

    @Override
    public OptionalInt openMenu(MenuProvider menu) {
        // The id only climbs and is never wrapped, and a null menu goes unchecked, while vanilla
        // resets the counter to 1 after 100 and returns an empty OptionalInt when no menu is made;
        // nothing is sent to a client either, only printed.
        AbstractContainerMenu opened = menu.createMenu(++containerCounter, getInventory(), this);
        StringBuilder shown = new StringBuilder();
        if (opened instanceof ChestMenu chest) {
            for (int slot = 0; slot < chest.getContainer().getContainerSize(); slot++) {
                ItemStack stack = chest.getContainer().getItem(slot);
                if (!stack.isEmpty()) {
                    shown.append(" ").append(slot).append("=").append(BuiltInRegistries.ITEM.getKey(stack.getItem())).append("x").append(stack.getCount());
                }
            }
        }
        System.out.println("[" + getScoreboardName() + " menu] " + menu.getDisplayName().getString() + shown);
        return OptionalInt.of(containerCounter);
    }
}
