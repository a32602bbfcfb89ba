/*
 * Subscribes an event handler to end-of-server-tick events when invoked. It narrows the bot's
 * shared event flow to MinekordEndServerTickEvent, passes each event to the handler's call, and
 * stores the collecting job on the handler. Errors at every stage are logged and not rethrown.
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
import ua.zenrilor.minekord.event.server.MinekordEndServerTickEvent

class EndServerTickRegistration(
    private val eventHandler: EventHandler<MinekordEndServerTickEvent>,
    private val extension: Extension
) : () -> Unit {
    override fun invoke() {
        with(eventHandler) {
            val bot = extension.bot
            // Kept separate from bot.kordRef: each handler call runs in the handler's own scope,
            // while the flow itself is collected in the bot's scope.
            val handlerScope = coroutineScope

            val consumer: suspend (MinekordEndServerTickEvent) -> Unit = { call(it) }
            val enableConcurrency = true

            // The unlimited buffer means emitters never wait on this collector, and the job
            // returned by launchIn is kept in the handler's job.
            job = bot.events
                .buffer(capacity = Channel.UNLIMITED)
                .filterIsInstance<MinekordEndServerTickEvent>()
                .onEach {
                    try {
                        if (enableConcurrency) {
                            // Each event gets its own coroutine, so a slow call does not delay
                            // later ticks. Its failures are logged here because the outer try
                            // cannot see them.
                            handlerScope.launch {
                                try {
                                    consumer(it)
                                } catch (e: Throwable) {
                                    bot.logger.error(e) { "Error thrown from low-level event handler: $consumer" }
                                }
                            }
                        } else {
                            consumer(it)
                        }
                    } catch (e: Throwable) {
                        bot.logger.error(e) { "Error thrown from low-level event handler: $consumer" }
                    }
                }
                .catch { e -> bot.logger.error(e) { "Error thrown from low-level event handler: $consumer" } }
                .launchIn(bot.kordRef)
        }
    }
}
