package dev.alvitra.core.extensions

import dev.kord.common.entity.Snowflake
import dev.kord.core.behavior.interaction.respondEphemeral
import dev.kord.core.entity.interaction.ChatInputCommandInteraction
import dev.kord.core.event.interaction.ChatInputCommandInteractionCreateEvent
import dev.kord.core.on
import dev.kord.rest.builder.message.create.InteractionResponseCreateBuilder

/**
 * A slash command whose answers only its user sees.
 */
class EphemeralSlashCommand {
    lateinit var name: String
    lateinit var description: String
    internal var guild: Snowflake? = null
    internal var body: suspend EphemeralSlashCommandContext.() -> Unit = {}

    /** The guild the command is registered in. */
    fun guild(id: Snowflake) {
        guild = id
    }

    fun action(body: suspend EphemeralSlashCommandContext.() -> Unit) {
        this.body = body
    }
}

class EphemeralSlashCommandContext(private val interaction: ChatInputCommandInteraction) {
    suspend fun respond(builder: InteractionResponseCreateBuilder.() -> Unit) {
        interaction.respondEphemeral(builder)
    }
}

/**
 * Registers the command with Discord in its guild and runs its action whenever it is used.
 */
suspend fun Extension.ephemeralSlashCommand(body: suspend EphemeralSlashCommand.() -> Unit) {
    val command = EphemeralSlashCommand().apply { body() }
    val id = kord.createGuildChatInputCommand(command.guild!!, command.name, command.description).id
    kord.on<ChatInputCommandInteractionCreateEvent> {
        if (interaction.invokedCommandId == id) command.body(EphemeralSlashCommandContext(interaction))
    }
}
