package com.dornelor.myutilitiesplus.feature.motd;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MotdConfig;
import com.dornelor.myutilitiesplus.mixin.MinecraftServerMixin;

import java.nio.file.Files;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.status.ServerStatus;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MotdStatusTest {
    private final ServerStatus.Favicon own = new ServerStatus.Favicon(new byte[] {1});
    private final ServerStatus original = new ServerStatus(Component.literal("A Minecraft Server"),
            Optional.empty(), Optional.empty(), Optional.of(own), false);

    @Test
    void faviconFileAndTwoLineEntryReachTheStatus() throws Exception {
        TestFiles.wipe();
        byte[] icon = Files.readAllBytes(TestFiles.write("icon.png", "not really a png"));
        TestFiles.write("motd.properties", "motd_enabled=true", "motd_1_line1=Hello", "motd_1_line2=&aWorld",
                "motd_favicon_file=icon.png");
        MotdConfig.load();
        ServerStatus status = status();
        assertEquals("Hello\nWorld", status.description().getString());
        assertArrayEquals(icon, status.favicon().orElseThrow().iconBytes());

        TestFiles.write("motd.properties", "motd_enabled=true", "motd_favicon_file=missing.png");
        MotdConfig.load();
        assertSame(own, status().favicon().orElseThrow());
    }

    private ServerStatus status() throws Exception {
        CallbackInfoReturnable<ServerStatus> cir = new CallbackInfoReturnable<>("getStatus", true, original);
        TestFiles.handle(new MinecraftServerMixin(), "mup$customizeStatus", cir);
        return cir.getReturnValue();
    }
}
