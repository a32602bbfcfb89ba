package ua.zenrilor.minekord.bot.extensions

/**
 * A callback that does nothing, for places that require a () -> Unit.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
