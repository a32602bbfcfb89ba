/*
 * Checks whether a webhook's name matches the configured chat webhook name, using exact,
 * case-sensitive string equality.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.core.entity.Webhook

import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ChatSpec

internal suspend fun Webhook.isWebhookNameMatch(): Boolean = name == config[ChatSpec.WebhookSpec.webhookName]
