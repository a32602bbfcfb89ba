/*
 * Builds a generic EventHandler typed for Kord message-creation events from a given Extension, as
 * a callable function object.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.core.event.message.MessageCreateEvent
import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension

public object MessageCreateEventHandlerFactory : (Extension) -> EventHandler<MessageCreateEvent> {
    override fun invoke(ext: Extension): EventHandler<MessageCreateEvent> {
        return EventHandler(ext)
    }
}
