package ua.zenrilor.minekord.config

import com.uchuhimo.konf.Config
import com.uchuhimo.konf.Feature
import com.uchuhimo.konf.source.toml
import org.slf4j.LoggerFactory
import ua.zenrilor.minekord.config.spec.BotSpec
import ua.zenrilor.minekord.config.spec.ChatSpec
import ua.zenrilor.minekord.config.spec.ColorsSpec
import ua.zenrilor.minekord.config.spec.CommandsSpec
import ua.zenrilor.minekord.config.spec.PresenceSpec
import java.nio.file.Files
import java.nio.file.Path

private val configFile = Path.of("config", "minekord.toml")

/**
 * The mod's config, read from config/minekord.toml in the server's directory; the default file is written there on
 * first run. Its templates keep their `${key}` placeholders as written.
 */
val config: Config by lazy {
    if (Files.notExists(configFile)) {
        Files.createDirectories(configFile.parent)
        BotSpec::class.java.getResourceAsStream("/minekord.toml")!!.use { Files.copy(it, configFile) }
        LoggerFactory.getLogger("Minekord")
            .warn("Wrote the default config to {}: fill in bot.token, bot.guild and bot.channel", configFile.toAbsolutePath())
    }
    Config {
        addSpec(BotSpec)
        addSpec(ChatSpec)
        addSpec(PresenceSpec)
        addSpec(CommandsSpec)
        addSpec(ColorsSpec)
    }.disable(Feature.SUBSTITUTE_SOURCE_BEFORE_LOADED).from.toml.file(configFile.toFile())
}
