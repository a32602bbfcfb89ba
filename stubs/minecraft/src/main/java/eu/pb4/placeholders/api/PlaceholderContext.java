package eu.pb4.placeholders.api;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Placeholder API's PlaceholderContext: the server, and the player when there is one. */
public record PlaceholderContext(MinecraftServer server, class_3222 player) {
    public static PlaceholderContext of(class_3222 player) {
        return new PlaceholderContext(player.server, player);
    }

    public static PlaceholderContext of(MinecraftServer server) {
        return new PlaceholderContext(server, null);
    }
}
