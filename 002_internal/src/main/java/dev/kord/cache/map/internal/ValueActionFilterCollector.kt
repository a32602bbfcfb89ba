package dev.kord.cache.map.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on to [downstream] only the values that [valueAction] accepts.
 */
internal class ValueActionFilterCollector<T>(
    private val downstream: FlowCollector<T>,
    private val valueAction: Action.ValueAction,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (valueAction.action(value)) downstream.emit(value)
    }
}
