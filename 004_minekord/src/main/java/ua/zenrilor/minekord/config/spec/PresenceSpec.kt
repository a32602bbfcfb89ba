package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec
import ua.zenrilor.minekord.utils.MinekordActivityType

/**
 * The bot's presence, sent every updateTicks server ticks
 */
object PresenceSpec : ConfigSpec() {

    val activityType by required<MinekordActivityType>()
    val activityText by required<String>()
    val updateTicks by required<Int>()
}
