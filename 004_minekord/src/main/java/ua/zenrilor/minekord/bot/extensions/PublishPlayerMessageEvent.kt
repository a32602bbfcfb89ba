/*
 * Wraps a sender and message in a MinekordPlayerMessageEvent and emits it through the bot's
 * publisher, returning early when MinekordBot.bot is null.
 */
package ua.zenrilor.minekord.bot.extensions

import net.minecraft.class_3222
import net.minecraft.class_7471
import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.player.MinekordPlayerMessageEvent

public suspend fun publishPlayerMessageEvent(sender: class_3222?, message: class_7471) {
    val bot = MinekordBot.bot ?: return

    // The event receives method_46291()'s result rather than the message object.
    val event = MinekordPlayerMessageEvent(sender!!, message.method_46291())

    bot.eventPublisher.emit(event)
}
