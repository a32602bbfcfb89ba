/*
 * Publishes a join event built from the handler's field_14140 value, skipping silently when no bot
 * or publisher exists.
 */
package ua.zenrilor.minekord.bot.extensions

import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.player.MinekordPlayerJoinEvent

import net.minecraft.class_3244

internal suspend fun emitPlayerJoin(handler: class_3244) {
    MinekordBot.bot?.eventPublisher?.emit(MinekordPlayerJoinEvent(handler.field_14140))
}
