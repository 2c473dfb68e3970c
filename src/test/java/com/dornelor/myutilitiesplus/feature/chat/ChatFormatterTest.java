/*
 * Calls ChatFormatter.format directly, after MUPConfig.load() reads a wiped config that holds only
 * chat_format. Placeholders fill in template order, while the player's own text stays literal.
 */
package com.dornelor.myutilitiesplus.feature.chat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import com.dornelor.myutilitiesplus.TestFiles;
import com.dornelor.myutilitiesplus.config.MUPConfig;

import net.minecraft.network.chat.Component;

class ChatFormatterTest {
    @Test
    void fillsPlaceholdersInTemplateOrderAndKeepsTheMessageRaw() throws IOException {
        TestFiles.wipe();
        TestFiles.write("main.properties", "chat_format={message} &8<- {player}");
        MUPConfig.load();
        Component c = ChatFormatter.format(TestFiles.player("Steve", "127.0.0.1"), "hi {player} &cx");
        assertEquals("hi {player} &cx <- Steve", c.getString());
        // The template starts with {message}, so the first sibling is the message; its {player}
        // and &c stay unexpanded and uncoloured.
        Component message = c.getSiblings().get(0);
        assertEquals("hi {player} &cx", message.getString());
        assertNull(message.getStyle().getColor());
    }
}
