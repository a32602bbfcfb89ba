/*
 * Subscribes an event handler to the bot's event stream and forwards each message-creation event
 * to it. Calling the object runs a collector on the bot's kordRef scope and stores its job on the
 * handler. Each event is handled in its own coroutine on the handler's scope, and errors are
 * logged.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.core.event.message.MessageCreateEvent
import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

private class MessageCreateRegistration(
	private val eventHandler: EventHandler<MessageCreateEvent>, private val extension: Extension
) : () -> Unit {
	@Suppress("TooGenericExceptionCaught")
	override fun invoke() {
		val scope = eventHandler.coroutineScope
		val consumer: suspend (MessageCreateEvent) -> Unit = { eventHandler.call(it) }

		// The unlimited buffer means slow handling never suspends the upstream event stream. The
		// type filter runs after buffering, so every event is buffered.
		eventHandler.job = extension.bot.events.buffer(Channel.UNLIMITED).filterIsInstance<MessageCreateEvent>()
			.onEach { event ->
				runCatching {
					// Each event is handled in its own coroutine on the handler's scope
					scope.launch {
						// launch returns at once, so only this inner block sees errors thrown by
						// the handler call. The outer block covers only the launch itself.
						runCatching {
							consumer(event)
						}.onFailure {
							extension.bot.logger.error(it) {
								"Error thrown from low-level event handler: $consumer"
							}
						}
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
