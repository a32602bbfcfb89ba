/*
 * Event object that carries the MinecraftServer for the end of a server tick.
 */
package ua.zenrilor.minekord.event.server

import dev.alvitra.core.events.AlviTraEvent
import net.minecraft.server.MinecraftServer
import ua.zenrilor.minekord.event.base.MinekordServerBaseEvent

/**
 * The server property overrides MinekordServerBaseEvent, so it can be read through that base type.
 */
public data class MinekordEndServerTickEvent(
    override val server: MinecraftServer
) : AlviTraEvent, MinekordServerBaseEvent
