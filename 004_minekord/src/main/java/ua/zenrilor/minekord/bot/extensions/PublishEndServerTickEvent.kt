/*
 * Emits a MinekordEndServerTickEvent for the server through the bot's event publisher, returning
 * early when MinekordBot.bot is null.
 */
package ua.zenrilor.minekord.bot.extensions

import net.minecraft.server.MinecraftServer
import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.server.MinekordEndServerTickEvent

public suspend fun publishEndServerTickEvent(server: MinecraftServer?){
    val bot = MinekordBot.bot ?: return

    // A null server throws here, but only once a bot exists.
    val event = MinekordEndServerTickEvent(server!!)

    bot.eventPublisher.emit(event)
}
