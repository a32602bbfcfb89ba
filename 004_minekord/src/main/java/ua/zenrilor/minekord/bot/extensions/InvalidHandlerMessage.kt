/*
 * Builds the log text for an event handler that failed validation, including the exception.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.InvalidEventHandlerException

class InvalidHandlerMessage(private val e: InvalidEventHandlerException) : () -> Any {
    override fun invoke(): Any = "Failed to register event handler - $e"
}
