package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import ua.zenrilor.minekord.event.server.MinekordServerStoppedEvent

/**
 * Each call returns a new EventHandler bound to the given extension; none are shared.
 */
private object EventHandlerFactory : (Extension) -> EventHandler<MinekordServerStoppedEvent> {
    override fun invoke(extension: Extension): EventHandler<MinekordServerStoppedEvent> = EventHandler(extension)
}
