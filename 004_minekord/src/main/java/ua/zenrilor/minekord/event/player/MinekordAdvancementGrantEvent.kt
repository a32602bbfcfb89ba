package ua.zenrilor.minekord.event.player

import dev.alvitra.core.events.AlviTraEvent
import net.minecraft.class_161
import net.minecraft.class_3222
import ua.zenrilor.minekord.event.base.MinekordPlayerBaseEvent

/**
 * Event fired when a player earns an advancement
 *
 * @property player The player who got the advancement
 * @property advancement The advancement the player got
 */
public data class MinekordAdvancementGrantEvent(
    override val player: class_3222,
    val advancement: class_161,
) : AlviTraEvent, MinekordPlayerBaseEvent
