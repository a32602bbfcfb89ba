package ua.zenrilor.minekord.utils

import kotlinx.coroutines.flow.toList
import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.extension.MentionableRoleFlow

object SerializerUtils {
    private val mention = Regex("@(\\w+)")

    /**
     * Turns `@name` into a Discord mention of the mentionable role, or else the member, of that name; any other
     * `@name` stays as written.
     */
    suspend fun convertMentions(text: String): String {
        val roles = MentionableRoleFlow(MinekordBot.guild.roles).toList().associate { it.name to it.mention }
        val members = MinekordBot.guild.members.toList().associate { it.effectiveName to it.mention }
        return mention.replace(text) { roles[it.groupValues[1]] ?: members[it.groupValues[1]] ?: it.value }
    }
}
