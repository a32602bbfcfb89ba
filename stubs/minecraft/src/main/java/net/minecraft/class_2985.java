package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): the advancements one player has done. */
public class class_2985 {
    /** owner */
    private final class_3222 field_13391;
    private final Set<class_8779> done = ConcurrentHashMap.newKeySet();

    public class_2985(class_3222 owner) {
        field_13391 = owner;
    }

    /** grantCriterion: advancements here have one criterion, so a grant completes it; true only the first time. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        return done.add(advancement);
    }
}
