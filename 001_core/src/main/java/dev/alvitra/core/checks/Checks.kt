package dev.alvitra.core.checks

import dev.alvitra.core.events.CheckContext
import dev.kord.common.entity.Snowflake
import dev.kord.core.event.message.MessageCreateEvent

/**
 * Fails for a message written by a bot.
 */
fun CheckContext<MessageCreateEvent>.isNotBot() {
    if (event.message.author?.isBot == true) fail()
}

/**
 * Fails for a message outside the channel [id].
 */
fun CheckContext<MessageCreateEvent>.inChannel(id: Snowflake) {
    if (event.message.channelId != id) fail()
}
