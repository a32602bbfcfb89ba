package dev.alvitra.core.extensions

import dev.alvitra.core.EventHandlerRegistrationException
import dev.alvitra.core.ExtensibleBot
import dev.alvitra.core.InvalidEventHandlerException
import dev.alvitra.core.events.EventHandler
import dev.kord.core.Kord
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * A part of the bot: [setup] registers its event handlers and commands.
 */
abstract class Extension {
    abstract val name: String
    lateinit var bot: ExtensibleBot
    val kord: Kord get() = bot.kordRef
    val eventHandlers = mutableListOf<EventHandler<*>>()

    abstract suspend fun setup()
}

/**
 * Registers a handler for every event of type [T] on the bot's event flow. Each event is passed to the handler in a
 * coroutine of its own on the handler's scope, so a slow or failing handler never holds up later events.
 */
suspend inline fun <reified T : Any> Extension.event(noinline body: suspend EventHandler<T>.() -> Unit): EventHandler<T> {
    val eventHandler = EventHandler<T>(this)
    eventHandler.body()
    try {
        eventHandler.register(T::class.java)
        eventHandlers += eventHandler
    } catch (e: EventHandlerRegistrationException) {
        bot.logger.error(e) { "Failed to register event handler - $e" }
    }
    return eventHandler
}

@PublishedApi
internal fun <T : Any> EventHandler<T>.register(type: Class<T>) {
    if (body == null) throw InvalidEventHandlerException("No action given")
    this.type = type
    val bot = extension.bot
    val consumer: suspend (T) -> Unit = { call(it) }
    job = bot.events
        .buffer(Channel.UNLIMITED)
        .filterIsInstance(type.kotlin)
        .onEach { event ->
            coroutineScope.launch {
                try {
                    consumer(event)
                } catch (t: Throwable) {
                    bot.logger.error(t) { "Error thrown from low-level event handler: $consumer" }
                } finally {
                    handling.remove(event)?.complete(Unit)
                }
            }
        }
        .catch { bot.logger.error(it) { "Error thrown from low-level event handler: $consumer" } }
        .launchIn(bot.kordRef)
}
