/*
 * Produces, only when invoked, the failure message for a rejected event handler.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.InvalidEventHandlerException

internal class SetupInvalidHandlerFailure40(
	private val e: InvalidEventHandlerException,
) : () -> String {
	override fun invoke(): String {
		return "Failed to register event handler - $e"
	}
}
