/*
 * Adds a red Danger-style Unblock button that is disabled and has no action, so it can only be
 * displayed.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.common.entity.ButtonStyle
import dev.alvitra.core.components.ComponentContainer
import dev.alvitra.core.components.disabledButton

suspend fun ComponentContainer.ipCheckUnblockButton() {
    disabledButton {
        label = "Unblock"
        style = ButtonStyle.Danger
        
    }
}
