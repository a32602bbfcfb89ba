/*
 * Posts a prompt about a login from an unknown address to the configured channel. Both buttons go
 * in one action row: the public yes button for this profile and address, then the button from
 * ipCheckUnblockButton.
 */
package ua.zenrilor.minekord.bot.extensions

import com.mojang.authlib.GameProfile
import dev.alvitra.core.components.components
import dev.alvitra.core.components.publicButton
import dev.alvitra.core.extensions.Extension
import dev.kord.common.entity.Snowflake
import dev.kord.core.behavior.channel.createMessage
import io.ktor.util.network.address
import java.net.SocketAddress
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.BotSpec

/**
 * Asks in the channel whether the player's login from a new address may pass.
 */
internal suspend fun ipCheckPrompt(profile: GameProfile, extension: Extension, socketAddress: SocketAddress) {
    // unsafe.messageChannel makes a channel behavior from the configured id without fetching the
    // channel first.
    extension.kord.unsafe.messageChannel(Snowflake(config[BotSpec.channel])).createMessage {
        content = "${profile.name} tried to log in from ${socketAddress.address}. Is that them?"
        components {
            // publicButton registers the button by its random id, so a press on it is routed back
            // to this action.
            publicButton { ipCheckYesButton(profile, socketAddress) }
            ipCheckUnblockButton()
        }
    }
}
