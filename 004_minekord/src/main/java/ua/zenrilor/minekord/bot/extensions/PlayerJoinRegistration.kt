/*
 * Subscribes an EventHandler to the bot's event flow so each MinekordPlayerJoinEvent reaches
 * eventHandler.call. Invoking it builds the pipeline, collects it in the kordRef scope and stores
 * the resulting Job on the handler.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import ua.zenrilor.minekord.event.player.MinekordPlayerJoinEvent

public class PlayerJoinRegistration(
    private val eventHandler: EventHandler<MinekordPlayerJoinEvent>,
    private val extension: Extension,
) : () -> Unit {
    override fun invoke() {
        // The lambda's toString is what every error message below prints.
        val consumer: suspend (MinekordPlayerJoinEvent) -> Unit = { eventHandler.call(it) }
        // Unlimited buffering keeps the event source from waiting on slow handlers.
        eventHandler.job = extension.bot.events
            .buffer(Channel.UNLIMITED)
            .filterIsInstance<MinekordPlayerJoinEvent>()
            .onEach { e ->
                runCatching {
                    if (true) {  // events are always handled in a separate coroutine
                        // Each event gets its own coroutine, so a slow call doesn't delay later
                        // events.
                        eventHandler.coroutineScope.launch {
                            runCatching {
                                consumer(e)
                            }.onFailure {
                                extension.bot.logger.error(it) {
                                    "Error thrown from low-level event handler: $consumer"
                                }
                            }
                        }
                    } else {
                        consumer(e)
                    }
                }.onFailure {
                    // Catching here keeps the flow collecting after one event fails.
                    extension.bot.logger.error(it) {
                        "Error thrown from low-level event handler: $consumer"
                    }
                }
            }
            .catch {
                // Catches exceptions from upstream; the flow then completes, so no more join
                // events are delivered.
                extension.bot.logger.error(it) { "Error thrown from low-level event handler: $consumer" }
            }
            .launchIn(extension.bot.kordRef)
    }
}
