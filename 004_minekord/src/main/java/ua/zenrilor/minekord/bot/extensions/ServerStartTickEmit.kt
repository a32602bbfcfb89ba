/*
 * Wraps the server in a start-of-tick event and publishes it, doing nothing when no bot or
 * publisher exists.
 */
package ua.zenrilor.minekord.bot.extensions

import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.server.MinekordStartServerTickEvent

import net.minecraft.server.MinecraftServer

internal suspend fun emitServerStartTick(server: MinecraftServer) {
    MinekordBot.bot?.eventPublisher?.emit(MinekordStartServerTickEvent(server))
}
