/*
 * RichText.parse reads legacy & and § codes, named and hex tags, gradients and rainbows. Each case
 * compares every sibling's text, colour and bold flag with an expected span list built by span().
 */
package com.dornelor.myutilitiesplus.format;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

class RichTextTest {
    static Stream<Arguments> cases() {
        return Stream.of(
                Arguments.of("&cRed§lBold&r plain &z&", List.of("Red #ff5555", "Bold #ff5555 b", " plain &z&")),
                Arguments.of("<red>a<bold>b</bold>c</red>d", List.of("a #ff5555", "b #ff5555 b", "c #ff5555", "d")),
                Arguments.of("<#12AB34>x</#12AB34>y", List.of("x #12ab34", "y")),
                Arguments.of("<gradient:#FF0000:#0000FF>abc</gradient>", List.of("a #ff0000", "b #800080", "c #0000ff")),
                Arguments.of("<rainbow>ab</rainbow>", List.of("a #ff2626", "b #26ffff")),
                Arguments.of("a <foo> b < c <rainbow>d", List.of("a <foo> b < c <rainbow>d")));
    }

    /** Each expected span: its text, then " #rrggbb" when coloured and " b" when bold. */
    @ParameterizedTest
    @MethodSource("cases")
    void parse(String raw, List<String> spans) {
        assertEquals(spans, RichText.parse(raw).getSiblings().stream().map(RichTextTest::span).toList());
    }

    private static String span(Component c) {
        Style s = c.getStyle();
        return c.getString() + (s.getColor() == null ? "" : String.format(" #%06x", s.getColor().getValue()))
                + (s.isBold() ? " b" : "");
    }
}
