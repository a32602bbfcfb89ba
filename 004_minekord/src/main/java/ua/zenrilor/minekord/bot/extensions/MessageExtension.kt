package ua.zenrilor.minekord.bot.extensions

import dev.kord.core.event.message.MessageCreateEvent
import dev.alvitra.core.extensions.event
import ua.zenrilor.minekord.event.player.MinekordAdvancementGrantEvent
import ua.zenrilor.minekord.event.player.MinekordPlayerDeathEvent
import ua.zenrilor.minekord.event.player.MinekordPlayerJoinEvent
import ua.zenrilor.minekord.event.player.MinekordPlayerLeaveEvent
import ua.zenrilor.minekord.event.player.MinekordPlayerMessageEvent
import ua.zenrilor.minekord.event.server.MinekordEndServerTickEvent
import ua.zenrilor.minekord.event.server.MinekordServerStartedEvent
import ua.zenrilor.minekord.event.server.MinekordServerStoppedEvent
import ua.zenrilor.minekord.extension.MinekordExtension

class MessageExtension : MinekordExtension() {
	override val name = "Message Extension"

	/**
	 * Discord messages and each Minekord player or server event get their own handler, and every
	 * handler receives this extension along with its event.
	 */
	override suspend fun setup() {
		event<MessageCreateEvent> {
			// Inside action the receiver is the event, so the labelled this is needed to pass the
			// extension itself.
			action { onMessageCreate(this@MessageExtension) }
		}

		event<MinekordPlayerMessageEvent> {
			action { onPlayerMessage(this@MessageExtension) }
		}
		event<MinekordPlayerJoinEvent> {
			action { onPlayerJoin(this@MessageExtension) }
		}
		event<MinekordPlayerLeaveEvent> {
			action { onPlayerLeave(this@MessageExtension) }
		}
		event<MinekordPlayerDeathEvent> {
			action { onPlayerDeath(this@MessageExtension) }
		}
		event<MinekordAdvancementGrantEvent> {
			action { onAdvancementGrant(this@MessageExtension) }
		}
		event<MinekordServerStartedEvent> {
			action { onServerStarted(this@MessageExtension) }
		}
		event<MinekordServerStoppedEvent> {
			action { onServerStopped(this@MessageExtension) }
		}
		event<MinekordEndServerTickEvent> {
			action { onEndServerTick(this@MessageExtension) }
		}
	}
}
