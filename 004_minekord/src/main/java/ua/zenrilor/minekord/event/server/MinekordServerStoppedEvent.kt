/*
 * Event object that carries the MinecraftServer once the server has stopped.
 */
package ua.zenrilor.minekord.event.server

import dev.alvitra.core.events.AlviTraEvent
import net.minecraft.server.MinecraftServer
import ua.zenrilor.minekord.event.base.MinekordServerBaseEvent

/**
 * The data class generates equals and toString from the server property alone.
 */
public data class MinekordServerStoppedEvent(
    override val server: MinecraftServer
) : AlviTraEvent, MinekordServerBaseEvent
