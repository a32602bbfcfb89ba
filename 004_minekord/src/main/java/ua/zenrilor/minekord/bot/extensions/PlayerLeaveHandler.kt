/*
 * Builds the handler for MinekordPlayerLeaveEvent: a red webhook embed whose author shows the
 * configured leave message parsed for the player, with the player's avatar as icon.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.rest.builder.message.EmbedBuilder
import dev.alvitra.core.events.EventHandler
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ChatSpec
import ua.zenrilor.minekord.event.player.MinekordPlayerLeaveEvent
import ua.zenrilor.minekord.utils.MinekordColor
import ua.zenrilor.minekord.utils.parse

internal fun MessageExtension.playerLeaveHandler(): suspend EventHandler<MinekordPlayerLeaveEvent>.() -> Unit = {
    action {
        createWebhookEmbed {
            // Keeps any author already on the builder and creates one only when it is null.
            author = (author ?: EmbedBuilder.Author()).apply {
                name = config[ChatSpec.DiscordSpec.leaveMessage].parse(event.player).string
                icon = event.playerAvatar
            }

            color = MinekordColor.RED
        }
    }
}
