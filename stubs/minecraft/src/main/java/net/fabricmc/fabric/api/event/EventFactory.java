package net.fabricmc.fabric.api.event;

import java.util.function.Function;

/** Stand-in for Fabric API's EventFactory. */
public final class EventFactory {
    /** An event whose invoker invokerFactory makes from the listeners (again on each register). */
    public static <T> Event<T> createArrayBacked(Class<T> type, Function<T[], T> invokerFactory) {
        return new Event<>(type, invokerFactory);
    }
}
