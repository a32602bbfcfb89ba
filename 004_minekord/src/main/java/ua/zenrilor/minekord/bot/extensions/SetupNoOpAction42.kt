/*
 * A single stateless callback that does nothing when called.
 */
package ua.zenrilor.minekord.bot.extensions

internal object SetupNoOpAction42 : () -> Unit {
	override fun invoke() {
		// NO-OP
	}
}
