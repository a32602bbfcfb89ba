/*
 * Wraps a player and the advancement granted to them in one event and publishes it, skipping
 * silently when no bot or publisher exists.
 */
package ua.zenrilor.minekord.bot.extensions

import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.player.MinekordAdvancementGrantEvent

import net.minecraft.class_161
import net.minecraft.class_3222

internal suspend fun emitAdvancementGrant(player: class_3222, advancement: class_161) {
    MinekordBot.bot?.eventPublisher?.emit(MinekordAdvancementGrantEvent(player, advancement))
}
