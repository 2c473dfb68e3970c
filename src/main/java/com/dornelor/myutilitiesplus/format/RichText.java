/*
 * Turns a markup string into a chat component. It accepts legacy & or § codes, nestable style tags
 * such as <b>, <#RRGGBB> and named colors, <reset>, and per-character <gradient:...> and <rainbow>
 * spans. A single-use Parser walks the string once. It gathers plain characters in a buffer and
 * flushes them as one styled literal each time the style is about to change. Opening tags push the
 * old style on a stack and any closing tag pops it back. Input that does not parse as a code or
 * tag stays in the output as literal text.
 */
package com.dornelor.myutilitiesplus.format;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public final class RichText {

    private static final Pattern HEX_TAG = Pattern.compile("^#([0-9a-fA-F]{6})$");
    private static final Pattern GRADIENT_TAG = Pattern.compile("^gradient:#[0-9a-fA-F]{6}(:#[0-9a-fA-F]{6})+$");

    private RichText() {}

    /**
     * Null or empty input returns an empty component without building a Parser.
     */
    public static MutableComponent parse(String raw) {
        if (raw == null || raw.isEmpty()) return Component.empty();
        return new Parser(raw).parseAll();
    }

    /**
     * Each {key} is swapped in by plain string substitution before parsing, so values may carry
     * markup of their own. Keys apply in map iteration order, so a {key} that appears inside a
     * value is only replaced if that key comes later.
     */
    public static MutableComponent withPlaceholders(String raw, Map<String, String> placeholders) {
        if (raw == null) return Component.empty();
        String s = raw;
        for (var e : placeholders.entrySet()) {
            s = s.replace("{" + e.getKey() + "}", e.getValue());
        }
        return parse(s);
    }

    private static final class Parser {
        private final String s;
        private final int len;
        /**
         * Read position in s. Each pass of parseAll either lets a code or tag move it past what
         * they consumed, or appends one character and steps by one.
         */
        private int i = 0;

        private final MutableComponent root = Component.empty();
        private final StringBuilder buf = new StringBuilder();
        /**
         * Styles saved by opening tags. Legacy codes and <reset> change currentStyle without
         * pushing, so the next closing tag restores the style from before the latest opening tag.
         */
        private final ArrayDeque<Style> styleStack = new ArrayDeque<>();
        private Style currentStyle = Style.EMPTY;

        private Parser(String s) {
            this.s = s;
            this.len = s.length();
        }

        MutableComponent parseAll() {
            // Codes and tags are tried first. When either declines, its lead character falls
            // through to the buffer as text, so "&z" or an unclosed "<" print unchanged.
            while (i < len) {
                char c = s.charAt(i);
                if ((c == '&' || c == '§') && i + 1 < len && tryLegacyCode()) continue;
                if (c == '<' && tryTag()) continue;
                buf.append(c);
                i++;
            }
            // Writes any trailing text. root holds every segment in the order it was produced.
            flush();
            return root;
        }

        private boolean tryLegacyCode() {
            // The caller has already checked i + 1 < len. Case is folded, so &L and &l mean the
            // same.
            char code = Character.toLowerCase(s.charAt(i + 1));
            ChatFormatting fmt = ChatFormatting.getByCode(code);
            if (fmt == null) return false;
            flush();
            // The code is merged into the current style without a stack push, so no closing tag
            // belongs to it.
            currentStyle = currentStyle.applyLegacyFormat(fmt);
            i += 2;
            return true;
        }

        private boolean tryTag() {
            // The tag runs to the first '>', so a tag name cannot contain '>', and a second '<'
            // before it just becomes part of the name.
            int close = s.indexOf('>', i + 1);
            if (close < 0) return false;
            String tag = s.substring(i + 1, close);

            // Any </...> closes the latest opening tag, whatever its name. With an empty stack the
            // tag is still consumed and the style is left as is.
            if (tag.startsWith("/")) {
                flush();
                if (!styleStack.isEmpty()) currentStyle = styleStack.pop();
                i = close + 1;
                return true;
            }

            // Clears the style but keeps the stack, so a later closing tag can bring back an
            // earlier pushed style.
            if (tag.equals("reset")) {
                flush();
                currentStyle = Style.EMPTY;
                i = close + 1;
                return true;
            }

            Matcher hex = HEX_TAG.matcher(tag);
            if (hex.matches()) {
                flush();
                styleStack.push(currentStyle);
                // For example, <#FF8800> becomes color 0xFF8800.
                currentStyle = currentStyle.withColor(Integer.parseInt(hex.group(1), 16));
                i = close + 1;
                return true;
            }

            // Full and short names share one branch each. Every branch pushes before styling, so a
            // closing tag undoes it.
            switch (tag) {
                case "bold", "b" -> { flush(); styleStack.push(currentStyle); currentStyle = currentStyle.withBold(true); i = close + 1; return true; }
                case "italic", "i" -> { flush(); styleStack.push(currentStyle); currentStyle = currentStyle.withItalic(true); i = close + 1; return true; }
                case "underline", "u" -> { flush(); styleStack.push(currentStyle); currentStyle = currentStyle.withUnderlined(true); i = close + 1; return true; }
                case "strikethrough", "st" -> { flush(); styleStack.push(currentStyle); currentStyle = currentStyle.withStrikethrough(true); i = close + 1; return true; }
                case "obfuscated", "obf" -> { flush(); styleStack.push(currentStyle); currentStyle = currentStyle.withObfuscated(true); i = close + 1; return true; }
                default -> {}
            }

            ChatFormatting named = ChatFormatting.getByName(tag);
            // Only color entries are accepted here; format names were handled by the switch above.
            if (named != null && named.isColor()) {
                flush();
                styleStack.push(currentStyle);
                currentStyle = currentStyle.applyLegacyFormat(named);
                i = close + 1;
                return true;
            }

            Matcher g = GRADIENT_TAG.matcher(tag);
            if (g.matches()) {
                // The span runs to the first </gradient> and its text is used verbatim, with no
                // tags or codes parsed inside and no stack change. With no closing tag the whole
                // opening tag is printed as text.
                int endTag = s.indexOf("</gradient>", close + 1);
                if (endTag < 0) return false;
                flush();
                String inner = s.substring(close + 1, endTag);
                // "gradient:#FF0000:#0000FF" splits into "#FF0000" and "#0000FF", and the '#' is
                // dropped before hex parsing.
                String[] stops = tag.substring("gradient:".length()).split(":");
                int[] colors = new int[stops.length];
                for (int j = 0; j < stops.length; j++) {
                    colors[j] = Integer.parseInt(stops[j].substring(1), 16);
                }
                appendGradient(inner, colors);
                i = endTag + "</gradient>".length();
                return true;
            }

            if (tag.equals("rainbow")) {
                // Same span rules as gradient: verbatim inner text up to the first </rainbow>, or
                // literal output if that closing tag is missing.
                int endTag = s.indexOf("</rainbow>", close + 1);
                if (endTag < 0) return false;
                flush();
                String inner = s.substring(close + 1, endTag);
                appendRainbow(inner);
                i = endTag + "</rainbow>".length();
                return true;
            }

            return false;
        }

        private void appendGradient(String text, int[] colors) {
            // Counts code points, so a surrogate pair gets one color rather than two.
            int n = text.codePointCount(0, text.length());
            if (n == 0) return;
            int stops = colors.length - 1;
            int k = 0;
            for (int j = 0; j < text.length(); ) {
                int cp = text.codePointAt(j);
                // With three colors and five code points, k = 0, 2 and 4 give idx 0, 1 and 2,
                // which is the first, middle and last color. The min clamp keeps seg at 1 for the
                // last character so seg + 1 stays inside colors, and local = 1 picks the end
                // color. A single character takes the first color.
                float t = n <= 1 ? 0f : (float) k / (n - 1);
                float idx = stops <= 0 ? 0f : t * stops;
                int seg = Math.min(Math.max(stops - 1, 0), (int) idx);
                float local = stops <= 0 ? 0f : idx - seg;
                int c = lerpColor(colors[seg], colors[seg + 1], local);
                root.append(Component.literal(new String(Character.toChars(cp))).withStyle(currentStyle.withColor(c)));
                j += Character.charCount(cp);
                k++;
            }
        }

        /**
         * Blends each 8-bit channel separately and rounds. Red 0xFF0000 to blue 0x0000FF at t =
         * 0.5 gives 0x800080.
         */
        private static int lerpColor(int a, int b, float t) {
            int ar = (a >> 16) & 0xFF, ag = (a >> 8) & 0xFF, ab = a & 0xFF;
            int br = (b >> 16) & 0xFF, bg = (b >> 8) & 0xFF, bb = b & 0xFF;
            int r = Math.round(ar + (br - ar) * t);
            int g = Math.round(ag + (bg - ag) * t);
            int bl = Math.round(ab + (bb - ab) * t);
            return (r << 16) | (g << 8) | bl;
        }

        private void appendRainbow(String text) {
            int n = text.codePointCount(0, text.length());
            if (n == 0) return;
            int k = 0;
            for (int j = 0; j < text.length(); ) {
                int cp = text.codePointAt(j);
                // Hue is k / n, so four characters get 0, 0.25, 0.5 and 0.75, and the last never
                // wraps round to hue 1, which is red again.
                float hue = (float) k / Math.max(1, n);
                // HSBtoRGB fills the alpha byte, which the mask strips to leave plain RGB.
                int rgb = Color.HSBtoRGB(hue, 0.85f, 1.0f) & 0xFFFFFF;
                root.append(Component.literal(new String(Character.toChars(cp))).withStyle(currentStyle.withColor(rgb)));
                j += Character.charCount(cp);
                k++;
            }
        }

        /**
         * Emits buffered text as one literal in the style in force before the change. It is called
         * before every style switch so earlier text keeps its own style.
         */
        private void flush() {
            if (buf.length() == 0) return;
            root.append(Component.literal(buf.toString()).withStyle(currentStyle));
            buf.setLength(0);
        }
    }
}
