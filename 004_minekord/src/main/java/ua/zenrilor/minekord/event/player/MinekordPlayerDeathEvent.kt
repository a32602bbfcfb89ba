package ua.zenrilor.minekord.event.player

import dev.alvitra.core.events.AlviTraEvent
import net.minecraft.class_1282
import net.minecraft.class_3222
import ua.zenrilor.minekord.event.base.MinekordPlayerBaseEvent

/**
 * Event fired when a player dies
 *
 * @property player The player who died
 * @property source The source of damage that caused the player's death
 */
public data class MinekordPlayerDeathEvent(
    override val player: class_3222,
    val source: class_1282,
) : AlviTraEvent, MinekordPlayerBaseEvent
