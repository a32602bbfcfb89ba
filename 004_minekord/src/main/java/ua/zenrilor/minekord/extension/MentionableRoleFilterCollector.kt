package ua.zenrilor.minekord.extension

import dev.kord.core.entity.Role

import kotlinx.coroutines.flow.FlowCollector

internal class MentionableRoleFilterCollector(private val downstream: FlowCollector<Role>) : FlowCollector<Role> {
    /**
     * Passes on only the roles that can be mentioned.
     */
    override suspend fun emit(value: Role) {
        if (value.mentionable) downstream.emit(value)
    }
}
