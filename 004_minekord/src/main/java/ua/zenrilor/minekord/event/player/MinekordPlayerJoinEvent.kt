package ua.zenrilor.minekord.event.player

import dev.alvitra.core.events.AlviTraEvent
import net.minecraft.class_3222
import ua.zenrilor.minekord.event.base.MinekordPlayerBaseEvent

/**
 * Event fired when a player joins the Minecraft server
 *
 * @property player The player who joined
 */
public data class MinekordPlayerJoinEvent(
    override val player: class_3222
) : AlviTraEvent, MinekordPlayerBaseEvent
