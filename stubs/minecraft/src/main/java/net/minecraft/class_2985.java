package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Minecraft's PlayerAdvancementTracker (class_2985): one player's progress of each advancement. */
public class class_2985 {
    /** owner */
    private final class_3222 field_13391;
    /** progress */
    private final Map<class_8779, class_167> progress = new ConcurrentHashMap<>();

    public class_2985(class_3222 owner) {
        field_13391 = owner;
    }

    /** getProgress */
    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement, a -> new class_167(a.comp_1920().comp_1915()));
    }

    /** grantCriterion: true when the criterion is newly obtained; the grant that completes the advancement applies its rewards. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        class_167 progress = method_12882(advancement);
        boolean done = progress.method_740();
        if (!progress.method_743(criterion)) return false;
        if (!done && progress.method_740()) advancement.comp_1920().comp_1914().method_748(field_13391);
        return true;
    }
}
