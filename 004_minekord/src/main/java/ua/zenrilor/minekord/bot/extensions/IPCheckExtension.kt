/*
 * Registers an IPCheckEvent listener during setup; each event launches a coroutine on MinekordBot
 * that shows ipCheckPrompt for the profile and socket address.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.alvitra.core.extensions.Extension
import kotlinx.coroutines.launch
import ua.zenrilor.minekord.bot.MinekordBot
import ua.zenrilor.minekord.event.IPCheckEvent

class IPCheckExtension : Extension() {
    override val name = "IP Check Extension"

    override suspend fun setup() {
        IPCheckEvent.EVENT.register { socketAddress, profile ->
            MinekordBot.launch {
                ipCheckPrompt(profile, this@IPCheckExtension, socketAddress)
            }
        }
    }
}
