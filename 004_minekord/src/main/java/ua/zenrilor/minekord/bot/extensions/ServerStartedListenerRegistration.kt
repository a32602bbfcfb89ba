/*
 * Subscribes a handler to server-started events when invoked, and stores the collecting job on the
 * handler. The bot's event flow is buffered without limit and narrowed to
 * MinekordServerStartedEvent. Each event is handed to the handler in a new coroutine on the
 * handler's scope, while collection itself runs in the bot's kordRef scope.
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
import ua.zenrilor.minekord.event.server.MinekordServerStartedEvent

private class ServerStartedListenerRegistration(
        private val eventHandler: EventHandler<MinekordServerStartedEvent>,
        private val extension: Extension
) : () -> Unit {
    override fun invoke() {
        val bot = extension.bot
        val scope = eventHandler.coroutineScope
        // Wrapping the call in a lambda gives one suspend reference that is reused both for
        // dispatch and in the log messages.
        val consumer: suspend (MinekordServerStartedEvent) -> Unit = { eventHandler.call(it) }
        val launch = true

        // Every failure is logged instead of cancelling the listener flow
        eventHandler.job = bot.events.buffer(Channel.UNLIMITED)
                .filterIsInstance<MinekordServerStartedEvent>()
                .onEach { event ->
                    runCatching {
                        // The outer runCatching covers only starting the coroutine, because
                        // handler errors arise later inside that coroutine.
                        if (launch) {
                            scope.launch {
                                runCatching {
                                    consumer(event)
                                }.onFailure {
                                    bot.logger.error(it) { "Error thrown from low-level event handler: $consumer" }
                                }
                            }
                        } else {
                            consumer(event)
                        }
                    }.onFailure {
                        bot.logger.error(it) { "Error thrown from low-level event handler: $consumer" }
                    }
                }
                .catch {
                    bot.logger.error(it) { "Error thrown from low-level event handler: $consumer" }
                }
                .launchIn(bot.kordRef)
    }
}
