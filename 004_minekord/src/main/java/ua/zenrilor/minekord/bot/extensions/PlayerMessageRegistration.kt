/*
 * Connects an event handler to the bot's event stream so it receives player message events.
 * Invoking the registration collects the stream in the bot's kordRef scope, passes each matching
 * event to the handler inside the handler's coroutine scope, and stores the collecting job on the
 * handler.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.ExtensibleBot
import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import kotlinx.coroutines.channels.Channel.Factory.UNLIMITED
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ua.zenrilor.minekord.event.player.MinekordPlayerMessageEvent

class PlayerMessageRegistration(private val eventHandler: EventHandler<MinekordPlayerMessageEvent>, private val extension: Extension) : () -> Unit {
    override fun invoke() {
        val bot: ExtensibleBot = extension.bot
        val scope = eventHandler.coroutineScope
        val consumer: suspend (MinekordPlayerMessageEvent) -> Unit = { eventHandler.call(it) }
        val launch = true
        // Unlimited buffering keeps the upstream from suspending while events are handed off.
        eventHandler.job = bot.events
            .buffer(UNLIMITED)
            .filterIsInstance<MinekordPlayerMessageEvent>()
            .onEach {
                runCatching {
                    if (launch) {
                        // Each event gets its own coroutine, so its errors are caught here;
                        // runCatching only sees failures of launch itself.
                        scope.launch {
                            try {
                                consumer(it)
                            } catch (t: Throwable) {
                                bot.logger.error(t) { "Error thrown from low-level event handler: $consumer" }
                            }
                        }
                    } else {
                        consumer(it)
                    }
                }.onFailure {
                    bot.logger.error(it) { "Error thrown from low-level event handler: $consumer" }
                }
            }
            .catch {
                // Logs failures from the stream itself, which end this collection.
                bot.logger.error(it) { "Error thrown from low-level event handler: $consumer" }
            }
            .launchIn(bot.kordRef)
    }
}
