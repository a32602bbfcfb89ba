package ua.zenrilor.minekord.event.server

import dev.alvitra.core.events.AlviTraEvent
import net.minecraft.server.MinecraftServer
import ua.zenrilor.minekord.event.base.MinekordServerBaseEvent

/**
 * Implements AlviTraEvent so Kord Extensions event handlers can subscribe to it.
 */
public data class MinekordServerStartedEvent(
    override val server: MinecraftServer
) : AlviTraEvent, MinekordServerBaseEvent
