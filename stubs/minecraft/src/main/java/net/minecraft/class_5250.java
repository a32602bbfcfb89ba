package net.minecraft;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.*;

/** Stand-in for Minecraft's MutableText (class_5250): literal content, a style and siblings. */
public class class_5250 implements class_2561 {
    final String text;
    /** Style as in the text JSON: color, bold, italic, underlined, strikethrough, obfuscated. */
    final JsonObject style = new JsonObject();
    final List<class_2561> siblings = new CopyOnWriteArrayList<>();

    class_5250(String text) { this.text = text; }

    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** append(String) */
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    /** Stand-in only (placeholder API): a copy with each match of pattern replaced by values(group 1), unless null. */
    public class_5250 replace(Pattern pattern, Function<String, class_2561> values) {
        class_5250 out = new class_5250("");
        style.entrySet().forEach(e -> out.style.add(e.getKey(), e.getValue()));
        Matcher m = pattern.matcher(text);
        int at = 0;
        while (m.find()) {
            class_2561 value = values.apply(m.group(1));
            if (value == null) continue;
            if (m.start() > at) out.method_27693(text.substring(at, m.start()));
            out.method_10852(value);
            at = m.end();
        }
        if (at < text.length()) out.method_27693(text.substring(at));
        siblings.forEach(s -> out.method_10852(((class_5250) s).replace(pattern, values)));
        return out;
    }
}
