/*
 * Adds user mentions and the ids of guild roles that MentionableRoleFlow passes to allowed
 * mentions.
 */
package ua.zenrilor.minekord.extension

import dev.kord.common.entity.AllowedMentionType
import dev.kord.rest.builder.message.AllowedMentionsBuilder

import kotlinx.coroutines.flow.toList

import ua.zenrilor.minekord.bot.MinekordBot

internal suspend fun AllowedMentionsBuilder.addMentionableRoles() {
    add(AllowedMentionType.UserMentions)
    // The whole guild role flow is collected to a list before any id is added, so this suspends
    // until that flow completes.
    MentionRoleIdFlow(MentionableRoleFlow(MinekordBot.guild.roles)).toList().let(roles::addAll)
}
