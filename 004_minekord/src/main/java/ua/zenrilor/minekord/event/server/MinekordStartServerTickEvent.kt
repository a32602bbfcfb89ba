/*
 * Event object that carries the MinecraftServer for the start of a server tick.
 */
package ua.zenrilor.minekord.event.server

import dev.alvitra.core.events.AlviTraEvent
import net.minecraft.server.MinecraftServer
import ua.zenrilor.minekord.event.base.MinekordServerBaseEvent

/**
 * It has the same shape as the end-of-tick event, so only the class type tells them apart.
 */
public data class MinekordStartServerTickEvent(
    override val server: MinecraftServer
) : AlviTraEvent, MinekordServerBaseEvent
