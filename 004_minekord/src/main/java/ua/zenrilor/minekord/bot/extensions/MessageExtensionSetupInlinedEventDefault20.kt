/*
 * Holds an invalid-handler exception and builds a failure message embedding its string form only
 * when invoked.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.InvalidEventHandlerException

internal class MessageExtensionSetupInlinedEventDefault20(
  private val e: InvalidEventHandlerException,
) : () -> Any {
  override fun invoke() = "Failed to register event handler - $e"
}
