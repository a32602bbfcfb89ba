package eu.pb4.placeholders.api;

import java.util.Map;
import java.util.regex.Pattern;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/** Stand-in for Placeholder API's Placeholders: %player:name%, %server:online%, %server:max_players% and ${key}. */
public final class Placeholders {
    /** ${key} */
    public static final Pattern PREDEFINED_PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{([^}]+)}");
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%\\s]+)%");

    private Placeholders() {
    }

    /** Replaces the known %...% placeholders; %player:name% stays as is without a player, unknown ones too. */
    public static class_2561 parseText(class_2561 text, PlaceholderContext ctx) {
        return ((class_5250) text).replace(PLACEHOLDER, key -> switch (key) {
            case "player:name" -> ctx.player() == null ? null : class_2561.method_43470(ctx.player().method_7334().getName());
            case "server:online" -> class_2561.method_43470(String.valueOf(ctx.server().method_3760().method_14571().size()));
            case "server:max_players" -> class_2561.method_43470(String.valueOf(ctx.server().method_3760().maxPlayers()));
            default -> null;
        });
    }

    /** Replaces each match of pattern (group 1 = key) with the given text; unknown keys stay as they are. */
    public static class_2561 parseText(class_2561 text, Pattern pattern, Map<String, class_2561> placeholders) {
        return ((class_5250) text).replace(pattern, placeholders::get);
    }
}
