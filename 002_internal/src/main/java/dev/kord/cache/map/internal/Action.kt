package dev.kord.cache.map.internal

/**
 * An action of a cache query.
 */
internal sealed class Action {

    /**
     * Accepts the values for which [action] returns true.
     */
    class ValueAction(val action: (Any?) -> Boolean) : Action()
}
