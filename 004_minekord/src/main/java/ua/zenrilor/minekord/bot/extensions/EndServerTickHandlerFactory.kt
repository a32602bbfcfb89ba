/*
 * Supplies, as a plain function, a new handler for end-of-server-tick events bound to the given
 * extension.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import ua.zenrilor.minekord.event.server.MinekordEndServerTickEvent

internal object EndServerTickHandlerFactory : (Extension) -> EventHandler<MinekordEndServerTickEvent> {
	override fun invoke(extension: Extension): EventHandler<MinekordEndServerTickEvent> {
		// Each call builds a separate handler, so nothing is shared between calls.
		return EventHandler(extension)
	}
}
