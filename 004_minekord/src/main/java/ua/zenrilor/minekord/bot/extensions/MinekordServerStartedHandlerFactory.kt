/*
 * Builds an event handler for the server-started event, bound to the given extension.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import ua.zenrilor.minekord.event.server.MinekordServerStartedEvent

internal object MinekordServerStartedHandlerFactory : (Extension) -> EventHandler<MinekordServerStartedEvent> {
	/**
	 * Each call constructs a new handler, so no instance is shared.
	 */
	override operator fun invoke(extension: Extension) = EventHandler<MinekordServerStartedEvent>(extension)
}
