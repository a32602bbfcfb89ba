/*
 * A function object that does nothing when invoked, for any () -> Unit slot.
 */
package ua.zenrilor.minekord.bot.extensions

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
