/*
 * Publishes a server-stopped event, then shuts down the receiver's kord client.
 */
package ua.zenrilor.minekord.bot.extensions

import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.server.MinekordServerStoppedEvent

import net.minecraft.server.MinecraftServer

internal suspend fun SetupExtension.serverStoppedAndShutdown(server: MinecraftServer) {
    MinekordBot.bot?.eventPublisher?.emit(MinekordServerStoppedEvent(server))
    // Runs even when there is no bot and the emit above was skipped, and only after that
    // suspending emit has returned.
    kord.shutdown()
}
