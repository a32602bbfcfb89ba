/*
 * Turns an Extension into a new EventHandler typed for MinekordPlayerJoinEvent, as a function
 * object that callers can pass as a lambda.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension

import ua.zenrilor.minekord.event.player.MinekordPlayerJoinEvent

public object PlayerJoinEventHandlerFactory : (Extension) -> EventHandler<MinekordPlayerJoinEvent> {
    override fun invoke(ext: Extension): EventHandler<MinekordPlayerJoinEvent> {
        return EventHandler(ext)
    }
}
