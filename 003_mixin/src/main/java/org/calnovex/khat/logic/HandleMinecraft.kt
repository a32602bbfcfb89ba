package org.calnovex.khat.logic

import dev.kord.rest.builder.message.addFile
import kotlinx.coroutines.runBlocking
import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.bot.extensions.MessageExtension
import java.nio.file.Path

object HandleMinecraft {

    /**
     * Posts the crash, with its report file, to the channel through the mod's running bot; throws when no bot runs.
     */
    fun handleCrash(throwable: Throwable, path: Path) = runBlocking {
        val extension = MinekordBot.bot!!.extensions.filterIsInstance<MessageExtension>().first()
        extension.createWebhookMessage {
            content = "The server crashed: `$throwable`"
            addFile(path)
        }
    }
}
