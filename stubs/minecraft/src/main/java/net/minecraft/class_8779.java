package net.minecraft;

/** Stand-in for Minecraft's AdvancementEntry (class_8779): an id and its advancement (comp_1920, value). */
public record class_8779(String id, class_161 comp_1920) {
}
