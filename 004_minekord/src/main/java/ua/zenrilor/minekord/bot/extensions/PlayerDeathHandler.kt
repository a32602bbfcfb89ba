/*
 * Turns a player-death event into an orange webhook embed whose author line shows the player's
 * avatar and the parsed deathMessage template.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.rest.builder.message.EmbedBuilder
import dev.alvitra.core.events.EventHandler
import eu.pb4.placeholders.api.PlaceholderContext
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ChatSpec
import ua.zenrilor.minekord.event.player.MinekordPlayerDeathEvent
import ua.zenrilor.minekord.utils.MinekordColor
import ua.zenrilor.minekord.utils.parse

internal class PlayerDeathHandler(private val extension: MessageExtension) {
    suspend fun handle(eventHandler: EventHandler<MinekordPlayerDeathEvent>) = eventHandler.action {
        extension.createWebhookEmbed {
            // Reuses an existing author or makes a new one; a new one only takes effect once it is
            // assigned back below.
            val author = author ?: EmbedBuilder.Author()
            author.icon = event.playerAvatar
            author.name = parse(
                config[ChatSpec.DiscordSpec.deathMessage],
                PlaceholderContext.of(event.player)
            ) {
                // The message placeholder takes whatever the event source's method_5506 returns
                // for this player.
                to("message", event.source.method_5506(event.player))
            }.string
            this.author = author

            color = MinekordColor.ORANGE
        }
    }
}
