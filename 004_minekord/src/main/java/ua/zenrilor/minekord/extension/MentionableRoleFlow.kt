package ua.zenrilor.minekord.extension

import dev.kord.core.entity.Role

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the roles accepted by the filtering collector.
internal class MentionableRoleFlow(private val source: Flow<Role>) : Flow<Role> {
    override suspend fun collect(collector: FlowCollector<Role>) {
        // Every collect call collects the source again, so nothing is cached between calls.
        source.collect(MentionableRoleFilterCollector(collector))
    }
}
