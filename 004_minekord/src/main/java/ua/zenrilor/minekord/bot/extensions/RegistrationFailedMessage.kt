/*
 * Builds the log text for an event handler whose registration threw, including the exception.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.EventHandlerRegistrationException

class RegistrationFailedMessage(private val e: EventHandlerRegistrationException) : () -> Any {
    override fun invoke(): Any = "Failed to register event handler - $e"
}
