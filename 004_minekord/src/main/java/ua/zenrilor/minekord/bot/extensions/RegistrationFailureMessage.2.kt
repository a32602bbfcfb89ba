package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.EventHandlerRegistrationException

/**
 * Same failure text as RegisterFailureMessage, built for EventHandlerRegistrationException
 * instead.
 */
public class RegistrationFailureMessage(private val e: EventHandlerRegistrationException) : () -> Any? {
    override fun invoke(): Any = "Failed to register event handler - $e"
}
