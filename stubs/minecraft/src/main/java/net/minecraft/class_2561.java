package net.minecraft;

import com.google.gson.*;

/** Stand-in for Minecraft's Text (class_2561), only the members this project calls. */
public interface class_2561 {
    /** Plain text of this text and its siblings. */
    String getString();

    /** empty */
    static class_5250 method_43473() { return new class_5250(""); }

    /** literal */
    static class_5250 method_43470(String text) { return new class_5250(text); }

    /** Text.Serialization, in Minecraft's text JSON: {"text":..,"color":..,"bold":..,"extra":[..]}, a string or an array. */
    final class class_2562 {
        private static final String[] STYLE = {"color", "bold", "italic", "underlined", "strikethrough", "obfuscated"};

        /** toJson */
        public static String method_10867(class_2561 text, class_7225.class_7874 registries) {
            return toJson((class_5250) text).toString();
        }

        /** fromJson */
        public static class_5250 method_10877(String json, class_7225.class_7874 registries) {
            return fromJson(JsonParser.parseString(json));
        }

        private static JsonObject toJson(class_5250 text) {
            JsonObject json = new JsonObject();
            json.addProperty("text", text.text);
            text.style.entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
            JsonArray extra = new JsonArray();
            text.siblings.forEach(s -> extra.add(toJson((class_5250) s)));
            if (!extra.isEmpty()) json.add("extra", extra);
            return json;
        }

        private static class_5250 fromJson(JsonElement json) {
            if (json.isJsonPrimitive()) return method_43470(json.getAsString());
            if (json.isJsonArray()) { // the first element, the others as its siblings
                class_5250 text = null;
                for (JsonElement e : json.getAsJsonArray()) text = text == null ? fromJson(e) : text.method_10852(fromJson(e));
                return text == null ? method_43473() : text;
            }
            JsonObject o = json.getAsJsonObject();
            class_5250 text = method_43470(o.has("text") ? o.get("text").getAsString() : "");
            for (String key : STYLE) if (o.has(key)) text.style.add(key, o.get(key));
            if (o.has("extra")) o.getAsJsonArray("extra").forEach(e -> text.method_10852(fromJson(e)));
            return text;
        }
    }
}
