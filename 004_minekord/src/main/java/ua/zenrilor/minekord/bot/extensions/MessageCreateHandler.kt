/*
 * Relays messages from one configured Discord channel into the Minecraft server chat. Two checks
 * first drop bot authors and other channels. The action then turns the message into native text,
 * prepends a formatted quote when it is a reply, fills the messageFormat template, and passes the
 * result with false to method_43514 on server.method_3760().
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.common.entity.Snowflake
import dev.kord.core.event.message.MessageCreateEvent
import dev.alvitra.core.checks.inChannel
import dev.alvitra.core.checks.isNotBot
import dev.alvitra.core.events.EventHandler
import dev.vankka.mcdiscordreserializer.minecraft.MinecraftSerializer
import eu.pb4.placeholders.api.PlaceholderContext
import net.minecraft.class_2561
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.BotSpec
import ua.zenrilor.minekord.config.spec.ChatSpec
import ua.zenrilor.minekord.utils.literal
import ua.zenrilor.minekord.utils.parse
import ua.zenrilor.minekord.utils.summary
import ua.zenrilor.minekord.utils.toNative

internal suspend fun EventHandler<MessageCreateEvent>.onMessageCreate(extension: MessageExtension) {
    // Checks run before the action, and failing either one stops the handler, so messages from
    // bots are not relayed.
    check { isNotBot() }

    // The configured channel ID is wrapped as a Snowflake; messages from any other channel are
    // ignored.
    check { inChannel(Snowflake(config[BotSpec.channel])) }

    action {
        // When event.member is null, the whole block is skipped and nothing reaches the game.
        event.message.also { message ->
            event.member?.also { sender ->
                var content: class_2561 = if (config[ChatSpec.convertMarkdown]) {
                    // With convertMarkdown on, the Markdown is reserialized with
                    // extension.minecraftOptions and then converted using server.method_30611().
                    // Otherwise the raw text is kept as a literal, so **bold** still shows its
                    // asterisks.
                    MinecraftSerializer.INSTANCE
                        .serialize(message.content, extension.minecraftOptions)
                        .toNative(extension.server.method_30611())
                } else {
                    message.content.literal()
                }

                // Prefix the message with the formatted message it replies to
                message.referencedMessage?.also { referencedMessage ->
                    val replyText: class_2561 = MinecraftSerializer.INSTANCE
                        .serialize(referencedMessage.content, extension.minecraftOptions)
                        .toNative(extension.server.method_30611())
                    // The quoted text always gets Markdown conversion, whatever convertMarkdown
                    // says. The summary placeholder gets the plain string of that quote, passed
                    // through summary().
                    val reply = config[ChatSpec.MinecraftSpec.replyFormat].parse(PlaceholderContext.of(extension.server)) {
                        to("sender", sender.effectiveName.literal())
                        to("message", replyText)
                        to("summary", replyText.string.summary().literal())
                    }
                    // Builds a new text from the reply line, a newline, and then the message, so
                    // the quote sits one line above the original content.
                    content = class_2561.method_43473().method_10852(reply).method_27693("\n").method_10852(content)
                }

                extension.server.method_3760().method_43514(
                   config[ChatSpec.MinecraftSpec.messageFormat].parse(PlaceholderContext.of(extension.server)) {
                       to("sender", sender.effectiveName.literal())
                       to("message", content)
                   },
                    false
                )
            }
        }
    }
}
