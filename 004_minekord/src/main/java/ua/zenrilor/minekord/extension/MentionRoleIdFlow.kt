/*
 * Presents a role flow as a flow of role ids; each collect re-collects the source through a fresh
 * id-mapping collector.
 */
package ua.zenrilor.minekord.extension

import dev.kord.common.entity.Snowflake
import dev.kord.core.entity.Role

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MentionRoleIdFlow(private val source: Flow<Role>) : Flow<Snowflake> {
    override suspend fun collect(collector: FlowCollector<Snowflake>) {
        source.collect(MentionRoleIdCollector(collector))
    }
}
