package dev.kord.cache.map.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes the upstream values through a collector which filters them for [valueAction].
 */
internal class ValueActionFilterFlow<T>(private val upstream: Flow<T>, private val valueAction: Action.ValueAction) :
    Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collect re-runs upstream through a new filtering collector, so collections share no
        // collector state.
        upstream.collect(ValueActionFilterCollector(collector, valueAction))
    }
}
