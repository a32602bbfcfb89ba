/*
 * Sets up the Yes button of an IP check prompt. Clicking it stores the player's name and address
 * in IPCache, then edits the message so that only a disabled Yes button remains.
 */
package ua.zenrilor.minekord.bot.extensions

import com.mojang.authlib.GameProfile
import dev.kord.common.entity.ButtonStyle
import dev.alvitra.core.components.buttons.PublicInteractionButton
import dev.alvitra.core.components.forms.ModalForm
import dev.alvitra.core.components.components
import dev.alvitra.core.components.disabledButton
import io.ktor.util.network.address
import java.net.SocketAddress
import ua.zenrilor.minekord.cache.IPCache

suspend fun PublicInteractionButton<ModalForm>.ipCheckYesButton(
    profile: GameProfile, socketAddress: SocketAddress
) {
    label = "Yes"
    style = ButtonStyle.Success
    
    action {
        /* Remember the player's IP in the cache */
        IPCache.putIntoCache(profile.name, socketAddress.address)
        
        // The disabled button shows the choice that was made and keeps the prompt from being
        // clicked again.
        edit {
            components {
                disabledButton {
                    this.label = "Yes"
                    this.style = ButtonStyle.Success
                }
            }
        }
    }
}
