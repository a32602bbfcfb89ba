/*
 * Subscribes an EventHandler to player-leave events by building a flow over the bot's event stream
 * and storing the resulting Job in the handler's job property. Events are buffered, narrowed to
 * MinekordPlayerLeaveEvent, and each is passed to eventHandler.call in its own launched coroutine.
 * Errors are logged at three levels: inside that coroutine, around the launch, and on the flow
 * itself.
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
import ua.zenrilor.minekord.event.player.MinekordPlayerLeaveEvent

class PlayerLeaveHandlerRegistration(
    private val eventHandler: EventHandler<MinekordPlayerLeaveEvent>,
    private val extension: Extension,
) : () -> Unit {
    @Suppress("TooGenericExceptionCaught", "ForbiddenMethodCall")
    override fun invoke() {
        val bot = extension.bot
        val consumer: suspend (MinekordPlayerLeaveEvent) -> Unit = { eventHandler.call(it) }

        eventHandler.also {
            it.job = with(it) {
                // An unlimited buffer keeps a slow handler from suspending the shared event
                // stream, but queued events use memory until they are processed.
                bot.events
                    .buffer(Channel.UNLIMITED)
                    .filterIsInstance<MinekordPlayerLeaveEvent>()
                    .onEach { event ->
                        runCatching {
                            if (true) {
                                // One coroutine per event lets the collector move on at once, so
                                // handlers may overlap and finish out of order.
                                coroutineScope.launch {
                                    try {
                                        consumer(event)
                                    } catch (throwable: Throwable) {
                                        bot.logger.error(throwable) {
                                            "Error thrown from low-level event handler: $consumer"
                                        }
                                    }
                                }
                            } else {
                                consumer(event)
                            }
                        }.onFailure {
                            bot.logger.error(it) {
                                "Error thrown from low-level event handler: $consumer"
                            }
                        }
                    }.catch { throwable ->
                        bot.logger.error(throwable) { "Error thrown from low-level event handler: $consumer" }
                    }.launchIn(bot.kordRef)
            }
        }
    }
}
