/*
 * Maps an extension to a fresh EventHandler for player message events bound to that extension, as
 * a plain function value.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import ua.zenrilor.minekord.event.player.MinekordPlayerMessageEvent

object PlayerMessageHandlerFactory :
    (Extension) -> EventHandler<MinekordPlayerMessageEvent> {
    override fun invoke(extension: Extension): EventHandler<MinekordPlayerMessageEvent> =
        EventHandler(extension)
}
