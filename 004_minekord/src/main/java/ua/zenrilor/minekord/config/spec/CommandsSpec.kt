/*
 * Groups four required strings for the player-list slash command: its name, description, title and
 * per-player line format.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec

/**
 * The bot's slash commands
 */
object CommandsSpec : ConfigSpec() {

    object PlayerListSpec : ConfigSpec() {
        val name by required<String>()
        val description by required<String>()
        val title by required<String>()
        val format by required<String>()
    }
}
