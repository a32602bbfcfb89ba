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
	 * Discord messages and each Minekord player or server event get their own handler, set up by
	 * the function that sets its checks and action.
	 */
	override suspend fun setup() {
		event<MessageCreateEvent> {
			// Inside event the receiver is the handler, so the labelled this is needed to pass the
			// extension itself.
			onMessageCreate(this@MessageExtension)
		}

		event<MinekordPlayerMessageEvent> {
			playerMessageHandler()()
		}
		event<MinekordPlayerJoinEvent> {
			playerJoinHandler()()
		}
		event<MinekordPlayerLeaveEvent> {
			playerLeaveHandler()()
		}
		event<MinekordPlayerDeathEvent> {
			PlayerDeathHandler(this@MessageExtension).handle(this)
		}
		event<MinekordAdvancementGrantEvent> {
			AdvancementGrantHandler(this@MessageExtension).handle(this)
		}
		event<MinekordServerStartedEvent> {
			ServerStartedHandler(this@MessageExtension).handle(this)
		}
		event<MinekordServerStoppedEvent> {
			onServerStopped(this)
		}
		event<MinekordEndServerTickEvent> {
			onEndServerTick(this@MessageExtension)
		}
	}
}
