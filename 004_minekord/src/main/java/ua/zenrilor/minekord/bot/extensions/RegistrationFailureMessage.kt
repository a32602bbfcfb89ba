package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.InvalidEventHandlerException

/**
 * Log text for a failed registration, built only when invoke runs.
 */
public class RegistrationFailureMessage(private val e: InvalidEventHandlerException) : () -> Any? {
    override fun invoke(): Any {
        return "Failed to register event handler - $e"
    }
}
