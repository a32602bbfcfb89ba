/*
 * Wires Fabric server callbacks to the bot. Each callback blocks its server thread with
 * runBlocking until its emit call returns. The bot itself is started on MinekordBot's own scope
 * once the server has started.
 */
package ua.zenrilor.minekord

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fabricmc.api.DedicatedServerModInitializer
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.minecraft.class_3222
import org.slf4j.LoggerFactory
import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.bot.extensions.emitAdvancementGrant
import ua.zenrilor.minekord.bot.extensions.emitPlayerDeath
import ua.zenrilor.minekord.bot.extensions.emitPlayerJoin
import ua.zenrilor.minekord.bot.extensions.emitPlayerLeaveEvent
import ua.zenrilor.minekord.bot.extensions.emitServerStartTick
import ua.zenrilor.minekord.bot.extensions.publishEndServerTickEvent
import ua.zenrilor.minekord.bot.extensions.publishPlayerMessageEvent
import ua.zenrilor.minekord.bot.runBot
import ua.zenrilor.minekord.bot.startBot
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.event.AdvancementGrantEvent
import ua.zenrilor.minekord.event.player.MinekordPlayerLeaveEvent

/**
 * The mod's server entrypoint: loads the config, passes the server's events to the bot and starts the bot when the
 * server has started. Events are emitted on the server thread, in the order they happen.
 */
class Minekord : DedicatedServerModInitializer {
    /**
     * Failures to start or run the bot are logged here.
     */
    private val logger = LoggerFactory.getLogger("Minekord")

    override fun onInitializeServer() {
        // Reading config here loads it during mod initialisation, before any callback uses it.
        config
        // The bot is launched off the server thread, so a slow login doesn't stall startup.
        ServerLifecycleEvents.SERVER_STARTED.register { server ->
            MinekordBot.launch {
                try {
                    startBot(server)
                    // runBot runs only after startBot has returned.
                    runBot()
                } catch (e: Exception) {
                    // Only Exception is caught, and only its message is logged; the server keeps
                    // running without the bot.
                    logger.error("The Discord bot could not run: {}", e.message)
                }
            }
        }
        // runBlocking makes each tick wait until its emit has finished.
        ServerTickEvents.START_SERVER_TICK.register { runBlocking { emitServerStartTick(it) } }
        ServerTickEvents.END_SERVER_TICK.register { runBlocking { publishEndServerTickEvent(it) } }
        ServerPlayConnectionEvents.JOIN.register { handler, _, _ -> runBlocking { emitPlayerJoin(handler) } }
        ServerPlayConnectionEvents.DISCONNECT.register { handler, _ ->
            runBlocking { emitPlayerLeaveEvent(MinekordPlayerLeaveEvent(handler.field_14140)) }
        }
        // Deaths of entities other than class_3222 are ignored.
        ServerLivingEntityEvents.AFTER_DEATH.register { entity, source ->
            if (entity is class_3222) runBlocking { emitPlayerDeath(entity, source) }
        }
        // The callback's third argument is not used.
        ServerMessageEvents.CHAT_MESSAGE.register { message, sender, _ ->
            runBlocking { publishPlayerMessageEvent(sender, message) }
        }
        AdvancementGrantEvent.EVENT.register { player, advancement ->
            runBlocking { emitAdvancementGrant(player, advancement) }
        }
    }
}
