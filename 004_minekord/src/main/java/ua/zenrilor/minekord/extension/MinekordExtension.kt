/*
 * Base class for extensions that read the running Minecraft server and post into the configured
 * Discord channel. Subclasses get the server, default serializer options for both directions and
 * two posting helpers. createWebhookEmbed wraps a single embed and delegates to
 * createWebhookMessage. That method looks up the channel, reuses or creates the named webhook,
 * runs the caller's builder, then restricts mentions.
 */
package ua.zenrilor.minekord.extension

import dev.alvitra.core.extensions.Extension
import dev.kord.common.entity.Snowflake
import dev.kord.core.behavior.channel.createWebhook
import dev.kord.core.behavior.execute
import dev.kord.core.entity.channel.TextChannel
import dev.kord.rest.builder.message.AllowedMentionsBuilder
import dev.kord.rest.builder.message.EmbedBuilder
import dev.kord.rest.builder.message.create.WebhookMessageCreateBuilder
import dev.vankka.mcdiscordreserializer.discord.DiscordSerializerOptions
import dev.vankka.mcdiscordreserializer.minecraft.MinecraftSerializerOptions
import kotlinx.coroutines.flow.firstOrNull
import net.minecraft.server.MinecraftServer
import org.koin.core.component.KoinComponent
import ua.zenrilor.minekord.bot.extensions.isWebhookNameMatch
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.BotSpec
import ua.zenrilor.minekord.config.spec.ChatSpec

/**
 * An extension that bridges the Minecraft server and the configured channel, posting through the channel's webhook.
 */
abstract class MinekordExtension : Extension(), KoinComponent {
    val server: MinecraftServer get() = minecraftServer()
    val minecraftOptions = MinecraftSerializerOptions.defaults()
    val discordOptions = DiscordSerializerOptions.defaults()

    suspend fun createWebhookEmbed(builder: EmbedBuilder.() -> Unit) =
        createWebhookMessage { embeds = mutableListOf(EmbedBuilder().apply(builder)) }

    /**
     * Posts through the channel's webhook of the configured name, created on first use; only users and mentionable
     * roles may be mentioned.
     */
    suspend fun createWebhookMessage(builder: suspend WebhookMessageCreateBuilder.() -> Unit) {
        // The !! makes a missing channel throw here, before any webhook lookup or creation.
        val channel = kord.getChannelOf<TextChannel>(Snowflake(config[BotSpec.channel]))!!
        val webhook = channel.webhooks.firstOrNull { it.isWebhookNameMatch() }
            ?: channel.createWebhook(config[ChatSpec.WebhookSpec.webhookName])
        webhook.execute(webhook.token!!) {
            builder()
            // Assigned after builder(), so it replaces any allowedMentions the caller's builder
            // set.
            allowedMentions = AllowedMentionsBuilder().apply { addMentionableRoles() }
        }
    }
}
