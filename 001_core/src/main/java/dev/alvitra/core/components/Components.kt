package dev.alvitra.core.components

import dev.alvitra.core.components.buttons.PublicInteractionButton
import dev.alvitra.core.components.forms.ModalForm
import dev.kord.common.entity.ButtonStyle
import dev.kord.rest.builder.message.MessageBuilder
import dev.kord.rest.builder.message.actionRow
import java.util.UUID

/**
 * A button's look; [id] is the custom id that Discord reports when it is pressed.
 */
open class InteractionButton {
    var label: String? = null
    var style: ButtonStyle = ButtonStyle.Primary
    val id: String = UUID.randomUUID().toString()
    internal var disabled = false
}

/**
 * The buttons of one message, in one row.
 */
class ComponentContainer {
    internal val buttons = mutableListOf<InteractionButton>()
}

/**
 * Adds a button that is shown but can't be pressed.
 */
fun ComponentContainer.disabledButton(body: InteractionButton.() -> Unit) {
    buttons += InteractionButton().apply(body).apply { disabled = true }
}

/**
 * Adds a button whose action runs when anyone presses it.
 */
suspend fun ComponentContainer.publicButton(body: suspend PublicInteractionButton<ModalForm>.() -> Unit) {
    val button = PublicInteractionButton<ModalForm>()
    button.body()
    PublicInteractionButton.register(button)
    buttons += button
}

/**
 * Sets the message's components to those that [body] adds.
 */
suspend fun MessageBuilder.components(body: suspend ComponentContainer.() -> Unit) {
    val container = ComponentContainer().apply { body() }
    components = mutableListOf()
    actionRow {
        for (button in container.buttons) {
            interactionButton(button.style, button.id) {
                label = button.label
                disabled = button.disabled
            }
        }
    }
}
