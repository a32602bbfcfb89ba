package net.minecraft;

/** Stand-in for Minecraft's AdvancementFrame (class_189). */
public enum class_189 {
    /** task */
    field_1254,
    /** goal */
    field_1249,
    /** challenge */
    field_1250
}
