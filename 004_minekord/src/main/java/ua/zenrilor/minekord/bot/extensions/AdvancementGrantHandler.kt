/*
 * Turns an advancement-grant event into a webhook embed through the extension. The author line
 * carries the player's avatar and a parsed config template, the footer holds text from the
 * advancement display, and the color is keyed on the same method_815 value that selects the
 * template.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.rest.builder.message.EmbedBuilder
import dev.alvitra.core.events.EventHandler
import eu.pb4.placeholders.api.PlaceholderContext
import net.minecraft.class_189
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ChatSpec
import ua.zenrilor.minekord.event.player.MinekordAdvancementGrantEvent
import ua.zenrilor.minekord.utils.MinekordColor
import ua.zenrilor.minekord.utils.parse

internal class AdvancementGrantHandler(private val extension: MessageExtension) {
    suspend fun handle(eventHandler: EventHandler<MinekordAdvancementGrantEvent>) = eventHandler.action {
        val display = event.advancement.comp_1913().get()

        extension.createWebhookEmbed {
            // Keeps an author the builder already has, otherwise creates one; either way it is
            // written back to the builder further down.
            val author = author ?: EmbedBuilder.Author()
            author.icon = event.playerAvatar
            // The message template depends on the advancement frame type
            author.name = parse(
                when (display.method_815()) {
                    // field_1250 selects challengeMessage, field_1249 selects goalMessage, and any
                    // other value falls through to advancementMessage.
                    class_189.field_1250 -> config[ChatSpec.DiscordSpec.challengeMessage]
                    class_189.field_1249 -> config[ChatSpec.DiscordSpec.goalMessage]
                    else -> config[ChatSpec.DiscordSpec.advancementMessage]
                },
                PlaceholderContext.of(event.player)
            ) {
                // Adds an advancement placeholder on top of the ones the player context supplies.
                to("advancement", display.method_811())
            }.string
            this.author = author

            footer = footer ?: EmbedBuilder.Footer()
            footer!!.text = display.method_817().string

            // Uses the same field_1250 test as the template choice, so challenge-message embeds
            // are purple and all others are blue.
            color = if (display.method_815() == class_189.field_1250) {
                MinekordColor.PURPLE
            } else MinekordColor.BLUE
        }
    }
}
