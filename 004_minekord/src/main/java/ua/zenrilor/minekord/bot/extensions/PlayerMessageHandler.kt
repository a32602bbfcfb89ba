/*
 * Builds the handler for MinekordPlayerMessageEvent, which relays the chat message as a webhook
 * message under the player's name and avatar.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.events.EventHandler
import dev.vankka.mcdiscordreserializer.discord.DiscordSerializer
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ChatSpec
import ua.zenrilor.minekord.event.player.MinekordPlayerMessageEvent
import ua.zenrilor.minekord.utils.SerializerUtils
import ua.zenrilor.minekord.utils.toAdventure

internal fun MessageExtension.playerMessageHandler(): suspend EventHandler<MinekordPlayerMessageEvent>.() -> Unit =
    {
        action {
            createWebhookMessage {
                username = event.player.method_7334().name
                avatarUrl = event.playerAvatar

                // Converts the message to an Adventure component and serializes it with
                // discordOptions.
                DiscordSerializer.INSTANCE.serialize(
                    event.message.toAdventure(server.method_30611()),
                    discordOptions,
                ).run {
                    // Mentions are converted only when the ChatSpec.convertMentions setting is
                    // true.
                    if (config[ChatSpec.convertMentions]) SerializerUtils.convertMentions(this) else this
                }
                    .takeIf(String::isNotBlank)
                    ?.let { content = it }
            }
        }
    }
