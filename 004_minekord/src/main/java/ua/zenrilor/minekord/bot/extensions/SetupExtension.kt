package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.extensions.Extension
import dev.kord.core.event.gateway.ReadyEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import org.koin.core.component.KoinComponent
import ua.zenrilor.minekord.event.server.MinekordServerStartedEvent
import ua.zenrilor.minekord.extension.minecraftServer

/**
 * Ties the bot's life to the server's: the started notice once the bot is ready, the stopped notice and the
 * bot's shutdown when the server stops.
 */
class SetupExtension : Extension(), KoinComponent {
    override val name = "Setup Extension"

    override suspend fun setup() {
        kord.events.filterIsInstance<ReadyEvent>().take(1)
            .onEach { bot.eventPublisher.emit(MinekordServerStartedEvent(minecraftServer())) }
            .launchIn(kord)

        // The server exits once its listeners return, so this one returns when the notice is posted and the bot is
        // shut down.
        ServerLifecycleEvents.SERVER_STOPPED.register { server -> runBlocking { serverStoppedAndShutdown(server) } }
    }
}
