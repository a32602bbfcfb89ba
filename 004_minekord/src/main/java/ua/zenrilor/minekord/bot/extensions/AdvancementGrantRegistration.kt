/*
 * Attaches a handler for MinekordAdvancementGrantEvent to the bot's shared event flow when
 * invoked. Events are buffered, narrowed to that type, and each is handed to the handler's call in
 * a coroutine launched in the handler's own scope. Errors along the way are logged and not
 * rethrown.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ua.zenrilor.minekord.event.player.MinekordAdvancementGrantEvent

public class AdvancementGrantRegistration(
    private val eventHandler: EventHandler<MinekordAdvancementGrantEvent>,
    private val extension: Extension
) : () -> Unit {
    override fun invoke() {
        eventHandler.setupHandlerFlow()
    }

    @Suppress("TooGenericExceptionCaught")
    private fun EventHandler<MinekordAdvancementGrantEvent>.setupHandlerFlow() {
        // Each matching event is passed on to this handler's call, in its own coroutine
        val consumer: suspend (MinekordAdvancementGrantEvent) -> Unit = { call(it) }
        val launchConsumer = true

        job =
            extension.bot.events.buffer(Channel.UNLIMITED).filter {
                it is MinekordAdvancementGrantEvent
            }.map {
                it as MinekordAdvancementGrantEvent
            }.onEach { event ->
                runCatching {
                    if (launchConsumer) {
                        coroutineScope.launch {
                            try {
                                consumer.invoke(event)
                            } catch (t: Throwable) {
                                extension.bot.logger.error(t) {
                                    "Error thrown from low-level event handler: $consumer"
                                }
                            }
                        }
                    } else {
                        consumer.invoke(event)
                    }
                }.onFailure {
                    extension.bot.logger.error(it) {
                        "Error thrown from low-level event handler: $consumer"
                    }
                }
            }.catch {
                extension.bot.logger.error(it) {
                    "Error thrown from low-level event handler: $consumer"
                }
            }.launchIn(extension.bot.kordRef)
    }
}
