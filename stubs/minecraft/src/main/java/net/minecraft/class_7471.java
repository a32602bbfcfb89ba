package net.minecraft;

/** Stand-in for Minecraft's SignedMessage (class_7471); method_46291() is getContent. */
public record class_7471(class_2561 method_46291) {
}
