/*
 * Builds a failure message from the wrapped registration exception each time it is invoked.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.EventHandlerRegistrationException

private class EventHandlerRegistrationFailure(private val e: EventHandlerRegistrationException) : () -> String {
    override fun invoke(): String = "Failed to register event handler - $e"
}
