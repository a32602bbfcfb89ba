/*
 * Singleton no-argument function; calling it has no effect and returns Unit.
 */
package ua.zenrilor.minekord.bot.extensions

internal object MessageExtensionSetupInlinedEventDefault22 : () -> Unit {
  private fun doNothing() { }

  override fun invoke() = doNothing()
}
