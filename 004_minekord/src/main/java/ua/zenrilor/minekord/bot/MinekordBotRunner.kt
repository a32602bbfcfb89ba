/*
 * Starts the stored bot; throws if startBot has not set it first.
 */
package ua.zenrilor.minekord.bot

internal suspend fun runBot() = MinekordBot.bot!!.start()
