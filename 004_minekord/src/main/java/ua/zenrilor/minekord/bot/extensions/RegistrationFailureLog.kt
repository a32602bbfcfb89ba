/*
 * Supplies a failure message on each call, embedding the given EventHandlerRegistrationException's
 * string form.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.EventHandlerRegistrationException

class RegistrationFailureLog(
    private val e: EventHandlerRegistrationException,
) : () -> Any? {
    override fun invoke(): Any? {
        return "Failed to register event handler - $e"
    }
}
