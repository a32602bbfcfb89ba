/*
 * Wraps a downstream snowflake collector, forwarding each received role's id in the order the
 * roles arrive.
 */
package ua.zenrilor.minekord.extension

import dev.kord.common.entity.Snowflake
import dev.kord.core.entity.Role

import kotlinx.coroutines.flow.FlowCollector

internal class MentionRoleIdCollector(private val downstream: FlowCollector<Snowflake>) : FlowCollector<Role> {
    override suspend fun emit(value: Role) {
        downstream.emit(value.id)
    }
}
