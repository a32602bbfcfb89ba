package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec

/**
 * The bot's login and where it works
 */
object BotSpec : ConfigSpec() {

    val token by required<String>()
    val guild by required<Long>()
    val channel by required<Long>()
}
