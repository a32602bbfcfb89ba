/*
 * Keeps a registration exception and, only when invoked, returns a failure message string
 * embedding it.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.EventHandlerRegistrationException

internal class MessageExtensionSetupInlinedEventDefault24(
  private val e: EventHandlerRegistrationException,
) : () -> Any {
  override fun invoke() = "Failed to register event handler - $e"
}
