/*
 * Singleton function turning an Extension into an event handler for player death events, passing
 * the extension straight to its constructor.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.alvitra.core.extensions.Extension
import ua.zenrilor.minekord.event.player.MinekordPlayerDeathEvent

internal object PlayerDeathHandlerFactory : (Extension) -> EventHandler<MinekordPlayerDeathEvent> {
  /**
   * Every call builds a new handler; none is cached or reused.
   */
  override fun invoke(p1: Extension): EventHandler<MinekordPlayerDeathEvent> = EventHandler<MinekordPlayerDeathEvent>(
      p1)
}
