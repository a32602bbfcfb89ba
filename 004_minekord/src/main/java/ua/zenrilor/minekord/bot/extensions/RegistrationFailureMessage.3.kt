package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.InvalidEventHandlerException

/**
 * The text is built only when invoked, not when constructed.
 */
private class RegistrationFailureMessage(
	private val exception: InvalidEventHandlerException
) : () -> Any {
	override fun invoke() = "Failed to register event handler - $exception"
}
