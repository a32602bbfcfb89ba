package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension

/**
 * Each call builds a new event handler of type [T] (such as the advancement-grant or server-stopped event) bound to
 * the given extension; none are shared.
 */
public class EventHandlerFactory<T : Any>() : (Extension) -> EventHandler<T> {
    override fun invoke(extension: Extension): EventHandler<T> {
        return EventHandler(extension)
    }
}
