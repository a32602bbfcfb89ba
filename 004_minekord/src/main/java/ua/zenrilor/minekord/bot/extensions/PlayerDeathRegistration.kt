/*
 * Subscribes one EventHandler to the bot's player-death events. Invoking it stores, on the
 * handler, the job that collects the bot's event flow. That flow is buffered without limit and
 * filtered to MinekordPlayerDeathEvent, and each event goes to eventHandler.call in a fresh
 * coroutine on the handler's scope. Errors are logged at three levels: inside that coroutine,
 * while launching it, and from the upstream flow. A second invoke starts another collection and
 * replaces the stored job.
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
import ua.zenrilor.minekord.event.player.MinekordPlayerDeathEvent

internal class PlayerDeathRegistration(
  private val eventHandler: EventHandler<MinekordPlayerDeathEvent>,
  private val extension: Extension,
) : () -> Unit {
  override fun invoke() {
    registerHandler()
  }

  private fun registerHandler() {
    val bot = extension.bot
    val scope = eventHandler.coroutineScope

    val consumer: (suspend (MinekordPlayerDeathEvent) -> Unit) = {
  eventHandler.call(it)
}
    val launch = true

    // An unlimited buffer keeps the event source from suspending; events queue without bound.
    eventHandler.job = bot.events
            .buffer(Channel.UNLIMITED)
            .filterIsInstance<MinekordPlayerDeathEvent>()
            .onEach {
                runCatching {
                    if (launch) {
                        // Each event runs in its own coroutine on the handler's scope, so a slow
                        // handler doesn't hold up later events.
                        scope.launch {
                            try {
                                consumer(it)
                            } catch (t: Throwable) {
                                // Consumer exceptions are caught inside the launched coroutine, so
                                // they are logged here rather than reaching the scope.
                                bot.logger.error(t) { "Error thrown from low-level event handler: $consumer" }
                            }
                        }
                    } else {
                        consumer(it)
                    }
                }.onFailure {
                    // Reached only if launching itself throws; collection then moves on to the
                    // next event.
                    bot.logger.error(it) { "Error thrown from low-level event handler: $consumer" }
                }
            }
            .catch {
                // Upstream errors land here; after logging, the flow completes and no further
                // deaths are delivered.
                bot.logger.error(it) { "Error thrown from low-level event handler: $consumer" }
            }
            .launchIn(bot.kordRef)
  }
}
