package net.minecraft;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Minecraft's AdvancementProgress (class_167): which criteria of one advancement a player has obtained; done when all are. */
public class class_167 {
    private final List<String> criteria;
    private final Set<String> obtained = ConcurrentHashMap.newKeySet();

    public class_167(List<String> criteria) {
        this.criteria = criteria;
    }

    /** isDone */
    public boolean method_740() {
        return obtained.containsAll(criteria);
    }

    /** obtain: true when the criterion is one of the advancement's and was not obtained yet. */
    public boolean method_743(String name) {
        return criteria.contains(name) && obtained.add(name);
    }
}
