/*
 * Builds the same message as RegistrationFailureLog through an expression body, anew on each call.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.EventHandlerRegistrationException

class RegistrationFailureNotice(
    private val e: EventHandlerRegistrationException,
) : () -> Any? {
    override fun invoke(): Any? = "Failed to register event handler - $e"
}
