package ua.zenrilor.minekord.bot.extensions

/**
 * For places that need a () -> Unit callback that does nothing.
 */
private object NoOpAction : () -> Unit {
	override fun invoke() = Unit
}
