package ua.zenrilor.minekord.event.player

import dev.alvitra.core.events.AlviTraEvent
import net.minecraft.class_2561
import net.minecraft.class_3222
import ua.zenrilor.minekord.event.base.MinekordPlayerBaseEvent

/**
 * Event fired when a player sends a message to the Minecraft server
 *
 * @property player The player who sent a message
 * @property message The message that the player sent
 */
public data class MinekordPlayerMessageEvent(
    override val player: class_3222,
    val message: class_2561
) : AlviTraEvent, MinekordPlayerBaseEvent
