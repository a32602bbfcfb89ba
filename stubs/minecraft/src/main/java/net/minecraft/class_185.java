package net.minecraft;

/** Stand-in for Minecraft's AdvancementDisplay (class_185): title (method_811), description (method_817), frame (method_815). */
public record class_185(class_2561 method_811, class_2561 method_817, class_189 method_815) {
}
