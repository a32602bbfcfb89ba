/*
 * When invoked, it hooks a server-stopped handler into the bot's shared event flow. Events are
 * buffered without limit, narrowed to server-stopped events, and each one is passed to the handler
 * in its own coroutine on the handler's scope. A slow handler therefore does not hold up the
 * collector. The collecting job is stored on the handler and runs in the bot's kord scope.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.ExtensibleBot
import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ua.zenrilor.minekord.event.server.MinekordServerStoppedEvent

internal class ServerStoppedRegistration(
	private val eventHandler: EventHandler<MinekordServerStoppedEvent>,
	private val extension: Extension,
) : () -> Unit {
	override fun invoke() {
		val bot: ExtensibleBot = extension.bot
		val scope = eventHandler.coroutineScope
		val consumer: suspend MinekordServerStoppedEvent.() -> Unit = { eventHandler.call(this) }
		val shouldLaunch = true

		// Forward every server-stopped event from the bot's event flow to the handler
		eventHandler.job = bot.events
			.buffer(Channel.UNLIMITED)
			.filterIsInstance<MinekordServerStoppedEvent>()
			.onEach { event ->
				runCatching {
					if (shouldLaunch) {
						// Errors thrown by the handler surface inside this coroutine, not in the
						// surrounding runCatching, so they are logged here.
						scope.launch {
							try {
								consumer(event)
							} catch (t: Throwable) {
								bot.logger.error(t) { "Error thrown from low-level event handler: $consumer" }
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
