/*
 * Creates a new EventHandler for MinekordPlayerLeaveEvent, bound to the given extension, on each
 * call. It does not start listening; PlayerLeaveHandlerRegistration does that by setting the
 * handler's job.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import ua.zenrilor.minekord.event.player.MinekordPlayerLeaveEvent

object PlayerLeaveEventHandlerFactory : (Extension) -> EventHandler<MinekordPlayerLeaveEvent> {
    override fun invoke(extension: Extension): EventHandler<MinekordPlayerLeaveEvent> {
        return EventHandler<MinekordPlayerLeaveEvent>(extension)
    }
}
