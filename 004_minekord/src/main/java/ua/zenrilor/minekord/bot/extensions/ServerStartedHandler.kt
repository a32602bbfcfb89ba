/*
 * Turns a server-started event into a green webhook embed titled with the parsed startMessage
 * template.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ChatSpec
import ua.zenrilor.minekord.event.server.MinekordServerStartedEvent
import ua.zenrilor.minekord.utils.MinekordColor
import ua.zenrilor.minekord.utils.parse

internal class ServerStartedHandler(private val extension: MessageExtension) {
    suspend fun handle(eventHandler: EventHandler<MinekordServerStartedEvent>) = eventHandler.action {
        extension.createWebhookEmbed {
            // Parsed against the server rather than a player context, with no extra placeholders
            // bound.
            title = parse(
                config[ChatSpec.DiscordSpec.startMessage],
                event.server
            ).string

            color = MinekordColor.GREEN
        }
    }
}
