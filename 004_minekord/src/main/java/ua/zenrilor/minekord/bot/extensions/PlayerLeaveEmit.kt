/*
 * Passes an already built leave event unchanged to the bot's publisher, or drops it when there is
 * no bot.
 */
package ua.zenrilor.minekord.bot.extensions

import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.player.MinekordPlayerLeaveEvent

internal suspend fun emitPlayerLeaveEvent(e: MinekordPlayerLeaveEvent){
    MinekordBot.bot?.eventPublisher?.emit(e)
}
