/*
 * Publishes a death event for the entity and its damage source, but only when a bot and its
 * publisher exist.
 */
package ua.zenrilor.minekord.bot.extensions

import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.player.MinekordPlayerDeathEvent

import net.minecraft.class_1282
import net.minecraft.class_1309
import net.minecraft.class_3222

internal suspend fun emitPlayerDeath(entity: class_1309, source: class_1282) {
    // Callers must pass a class_3222, because any other entity makes this cast throw before
    // anything is emitted.
    MinekordBot.bot?.eventPublisher?.emit(MinekordPlayerDeathEvent(entity as class_3222, source))
}
