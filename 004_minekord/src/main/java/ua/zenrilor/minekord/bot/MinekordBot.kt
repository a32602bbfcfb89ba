package ua.zenrilor.minekord.bot

import dev.alvitra.core.ExtensibleBot
import dev.kord.common.entity.Snowflake
import dev.kord.core.behavior.GuildBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.BotSpec

/**
 * The mod's bot, and the scope its work runs in.
 */
object MinekordBot : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default) {
    var bot: ExtensibleBot? = null

    /** The configured guild; call only while the bot exists. */
    val guild: GuildBehavior
        get() = bot!!.kordRef.unsafe.guild(Snowflake(config[BotSpec.guild]))
}
