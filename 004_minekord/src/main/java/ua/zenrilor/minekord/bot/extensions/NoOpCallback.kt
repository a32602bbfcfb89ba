/*
 * Callable object whose invocation does nothing, for places that need a callback.
 */
package ua.zenrilor.minekord.bot.extensions

public object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
