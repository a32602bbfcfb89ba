package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import ua.zenrilor.minekord.event.player.MinekordAdvancementGrantEvent

/**
 * Each call builds a new advancement-grant event handler bound to the given extension.
 */
public class EventHandlerFactory() : (Extension) -> EventHandler<MinekordAdvancementGrantEvent> {
    override fun invoke(extension: Extension): EventHandler<MinekordAdvancementGrantEvent> {
        return EventHandler(extension)
    }
}
