/*
 * Produces, only when invoked, the message logged when registering an event handler throws.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.EventHandlerRegistrationException

internal class SetupEventRegistrationFailure4(
	private val e: EventHandlerRegistrationException,
) : () -> String {
	override fun invoke(): String {
		return "Failed to register event handler - $e"
	}
}
