/*
 * Supplies a failure message on each call, embedding the given InvalidEventHandlerException's
 * string form.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.InvalidEventHandlerException

class InvalidHandlerLog(
    private val e: InvalidEventHandlerException,
) : () -> Any? {
    override fun invoke(): Any? {
        return "Failed to register event handler - $e"
    }
}
