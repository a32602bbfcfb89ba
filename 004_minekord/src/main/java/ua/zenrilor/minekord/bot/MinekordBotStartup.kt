/*
 * Builds the bot from the configured token, with server-specific setup, and stores it for runBot
 * to start later.
 */
package ua.zenrilor.minekord.bot

import dev.alvitra.core.ExtensibleBot
import net.minecraft.server.MinecraftServer
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.BotSpec

internal suspend fun startBot(server: MinecraftServer) {
    val token = config[BotSpec.token]
    MinekordBot.bot = ExtensibleBot(token) { applyBotBuilder(server) }
}
