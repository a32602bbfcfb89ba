package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's Advancement (class_161); comp_1913() is its display. */
public record class_161(Optional<class_185> comp_1913) {
}
