package dev.alvitra.core.events

/**
 * An event of the bot's own, emitted through the bot's event publisher beside Kord's events.
 */
interface AlviTraEvent
