/*
 * Registers a guild-only slash command whose reply only the caller sees, and answers it with an
 * embed listing players. The command's name, description, guild and texts all come from config.
 * The title is parsed against the injected server, and each list entry against one player.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.common.entity.Snowflake
import dev.kord.rest.builder.message.embed
import dev.alvitra.core.extensions.Extension
import dev.alvitra.core.extensions.ephemeralSlashCommand

import net.minecraft.server.MinecraftServer

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.BotSpec
import ua.zenrilor.minekord.config.spec.CommandsSpec.PlayerListSpec
import ua.zenrilor.minekord.utils.parse

internal class PlayerListExtension : Extension(), KoinComponent {
    override val name = "Player List Extension"

    /**
     * Koin resolves this lazily on first access, so a MinecraftServer must be registered in Koin
     * before the command first runs.
     */
    private val server: MinecraftServer by inject()

    override suspend fun setup() {
        ephemeralSlashCommand {
            name = config[PlayerListSpec.name]
            description = config[PlayerListSpec.description]

            // The configured guild ID is wrapped as a Snowflake, which limits the command to that
            // one guild.
            guild(Snowflake(config[BotSpec.guild]))

            action {
                respond {
                    embed {
                        title = config[PlayerListSpec.title].parse(server).string

                        // One formatted line per online player
                        description = server.method_3760().method_14571().map { player ->
                            config[PlayerListSpec.format].parse(player).string
                        }.joinToString("\n")
                    }
                }
            }
        }
    }
}
