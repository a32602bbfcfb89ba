package ua.zenrilor.minekord.utils

/**
 * The bot's activity; NONE sends no presence.
 */
enum class MinekordActivityType {
    NONE, PLAYING, LISTENING, WATCHING, COMPETING
}
