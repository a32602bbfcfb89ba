/*
 * Adds an action to a stop-event handler on MessageExtension: when the server stops, it sends a
 * red webhook embed. The embed's title is the configured stop message, parsed against the server.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler

import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ChatSpec.DiscordSpec
import ua.zenrilor.minekord.event.server.MinekordServerStoppedEvent
import ua.zenrilor.minekord.utils.MinekordColor
import ua.zenrilor.minekord.utils.parse

internal suspend fun MessageExtension.onServerStopped(
    handler: EventHandler<MinekordServerStoppedEvent>,
) = handler.action {
    createWebhookEmbed {
        title = config[DiscordSpec.stopMessage].parse(server).string
        color = MinekordColor.RED
    }
}
