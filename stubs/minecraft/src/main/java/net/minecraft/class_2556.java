package net.minecraft;

/** Stand-in for Minecraft's MessageType (class_2556), only its Parameters. */
public final class class_2556 {
    /** MessageType.Parameters (empty here). */
    public record class_7602() {
    }
}
