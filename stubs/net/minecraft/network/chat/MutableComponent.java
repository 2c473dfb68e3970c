// Plain stand-in of Minecraft 1.21.1 for building and testing this mod; not the game's code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Holds literal text, or a translation key with args when {@code args} is not null. */
public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d{1,9})\\$)?s|%%");

    private final String text;
    private final Object[] args;
    String fallback;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component c) {
        siblings.add(c);
        return this;
    }

    public MutableComponent append(String s) { return append(Component.literal(s)); }

    public MutableComponent setStyle(Style s) {
        style = s;
        return this;
    }

    /** Set fields of {@code s} override the current ones. */
    public MutableComponent withStyle(Style s) { return setStyle(s.applyTo(style)); }

    public MutableComponent withStyle(ChatFormatting... fs) {
        Style s = style;
        for (ChatFormatting f : fs) s = f.isColor() ? s.withColor(f) : s.applyLegacyFormat(f);
        return setStyle(s);
    }

    @Override
    public Style getStyle() { return style; }

    @Override
    public List<Component> getSiblings() { return siblings; }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, args);
        c.fallback = fallback;
        c.siblings.addAll(siblings);
        c.style = style;
        return c;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(args == null ? text : translate());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /** "%s" takes the next arg, "%2$s" the second, "%%" is '%'; a missing arg leaves the placeholder. */
    private String translate() {
        Matcher m = ARG.matcher(Language.getInstance().getOrDefault(text, fallback == null ? text : fallback));
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String rep = m.group();
            if (rep.equals("%%")) rep = "%";
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (i >= 0 && i < args.length) rep = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        return m.appendTail(sb).toString();
    }

    @Override
    public String toString() { return getString(); }
}
