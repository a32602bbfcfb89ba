/*
 * Sets up the bot builder for a running server. It adds four extension constructors, which the bot
 * calls and sets up in list order, and two privileged intents on top of the default ones.
 */
package ua.zenrilor.minekord.bot

import dev.alvitra.core.ExtensibleBotBuilder
import dev.kord.gateway.Intent
import dev.kord.gateway.PrivilegedIntent
import net.minecraft.server.MinecraftServer
import org.koin.core.context.startKoin
import org.koin.dsl.module
import ua.zenrilor.minekord.bot.extensions.IPCheckExtension
import ua.zenrilor.minekord.bot.extensions.MessageExtension
import ua.zenrilor.minekord.bot.extensions.PlayerListExtension
import ua.zenrilor.minekord.bot.extensions.SetupExtension

/**
 * Adds the mod's extensions, lets the bot read messages and members, and makes [server] available to Koin.
 */
@OptIn(PrivilegedIntent::class)
internal fun ExtensibleBotBuilder.applyBotBuilder(server: MinecraftServer) {
    // The order of this list is the order in which the extensions are set up.
    extensions += ::MessageExtension
    extensions += ::PlayerListExtension
    extensions += ::IPCheckExtension
    extensions += ::SetupExtension
    // These intents need the PrivilegedIntent opt-in declared on the function.
    intents += Intent.MessageContent
    intents += Intent.GuildMembers
    // startKoin starts the global Koin context, so this builder can run only once per process.
    startKoin { modules(module { single { server } }) }
}
