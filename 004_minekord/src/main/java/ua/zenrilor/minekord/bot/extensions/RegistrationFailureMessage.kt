package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.EventHandlerRegistrationException

/**
 * Log text for a failed registration, built only when invoke runs. Takes either exception type, since
 * InvalidEventHandlerException is an EventHandlerRegistrationException.
 */
public class RegistrationFailureMessage(private val e: EventHandlerRegistrationException) : () -> Any? {
    override fun invoke(): Any {
        return "Failed to register event handler - $e"
    }
}
