/*
 * Gives player-bound events a shared avatar string, built from the configured webhook avatar
 * template and filled with the player's placeholder context plus nickname and texture values.
 */
package ua.zenrilor.minekord.event.base

import eu.pb4.placeholders.api.PlaceholderContext
import net.minecraft.class_3222
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ChatSpec
import ua.zenrilor.minekord.utils.literal
import ua.zenrilor.minekord.utils.parse

interface MinekordPlayerBaseEvent {

    val player: class_3222

    val playerAvatar: String
        get() {
            val playerAvatarUrl = config[ChatSpec.WebhookSpec.playerAvatar]
            return playerAvatarUrl.parse(PlaceholderContext.of(player)) {
                to("nickname", player.method_7334().name.literal())
                // Takes the value of the first "textures" property, and if the properties, the key
                // or the value is missing, texture is empty text.
                to("texture", player.method_7334().properties?.get("textures")?.firstOrNull()?.value.orEmpty().literal())
            }.string
        }
}
