package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerPlayerEntity (class_3222), only the members this project calls. */
public class class_3222 extends class_1309 {
    /** Stand-in only: this player's server (the placeholder API reads it). */
    public final MinecraftServer server;
    private final GameProfile profile;
    private final class_2985 advancements = new class_2985(this);

    public class_3222(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
    }

    /** getGameProfile */
    public GameProfile method_7334() { return profile; }

    /** getAdvancementTracker */
    public class_2985 method_14236() { return advancements; }
}
