package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.EventHandlerRegistrationException

class RegistrationFailureMessage(private val e: EventHandlerRegistrationException) : () -> Any {
    /**
     * Uses the exception's toString: its class name, then its message when one is set.
     */
    override fun invoke() = "Failed to register event handler - $e"
}
