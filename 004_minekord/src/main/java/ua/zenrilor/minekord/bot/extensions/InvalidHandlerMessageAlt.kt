/*
 * Produces the same failure text for a rejected handler, built from the exception's string form.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.InvalidEventHandlerException

class InvalidHandlerMessageAlt(private val e: InvalidEventHandlerException) : () -> Any {
    override fun invoke(): Any = "Failed to register event handler - $e"
}
