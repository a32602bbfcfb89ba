package net.minecraft;

import java.util.List;
import java.util.Optional;

/** Stand-in for Minecraft's Advancement (class_161): display (comp_1913), rewards (comp_1914), criteria (comp_1915, here their names). */
public record class_161(Optional<class_185> comp_1913, class_170 comp_1914, List<String> comp_1915) {
}
