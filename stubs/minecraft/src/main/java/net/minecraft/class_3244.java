package net.minecraft;

/** Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): a connected player's handler. */
public class class_3244 {
    /** player */
    public final class_3222 field_14140;

    public class_3244(class_3222 player) {
        field_14140 = player;
    }
}
