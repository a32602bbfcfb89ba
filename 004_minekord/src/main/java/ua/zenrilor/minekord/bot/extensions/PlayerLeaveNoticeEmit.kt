/*
 * Publishes the given leave event as is; with no bot or publisher present, the call returns
 * without emitting anything.
 */
package ua.zenrilor.minekord.bot.extensions

import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.player.MinekordPlayerLeaveEvent

internal suspend fun emitPlayerLeaveNotice(e: MinekordPlayerLeaveEvent) {
    MinekordBot.bot?.eventPublisher?.emit(e)
}
