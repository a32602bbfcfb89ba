/*
 * Produces the same failure text, built from a wrapped InvalidEventHandlerException on every call.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.InvalidEventHandlerException

private class InvalidEventHandlerFailure(private val e: InvalidEventHandlerException) : () -> String {
    override fun invoke(): String = "Failed to register event handler - $e"
}
