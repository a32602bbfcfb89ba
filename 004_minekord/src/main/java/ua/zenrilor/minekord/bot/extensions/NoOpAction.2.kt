package ua.zenrilor.minekord.bot.extensions

/**
 * Action that does nothing; a single shared instance serves every use.
 */
public object NoOpAction : () -> Unit {
    override fun invoke() {}
}
