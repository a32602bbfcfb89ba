package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec

/**
 * How chat and notices cross between Minecraft and Discord
 */
object ChatSpec : ConfigSpec() {

    val convertMarkdown by required<Boolean>()
    val convertMentions by required<Boolean>()

    /**
     * Templates of the notices posted to Discord
     */
    object DiscordSpec : ConfigSpec() {
        val startMessage by required<String>()
        val stopMessage by required<String>()
        val joinMessage by required<String>()
        val leaveMessage by required<String>()
        val deathMessage by required<String>()
        val advancementMessage by required<String>()
        val goalMessage by required<String>()
        val challengeMessage by required<String>()
    }

    /**
     * Templates of Discord messages broadcast in Minecraft
     */
    object MinecraftSpec : ConfigSpec() {
        val messageFormat by required<String>()
        val replyFormat by required<String>()
        val summaryLength by required<Int>()
    }

    object WebhookSpec : ConfigSpec() {
        val webhookName by required<String>()
        val playerAvatar by required<String>()
    }
}
