package dev.alvitra.core.components.buttons

import dev.alvitra.core.components.InteractionButton
import dev.alvitra.core.components.forms.ModalForm
import dev.kord.core.behavior.interaction.response.PublicMessageInteractionResponseBehavior
import dev.kord.core.behavior.interaction.response.edit
import dev.kord.core.event.interaction.ButtonInteractionCreateEvent
import dev.kord.rest.builder.message.modify.InteractionResponseModifyBuilder
import java.util.concurrent.ConcurrentHashMap

/**
 * A button whose action runs when anyone presses it; the message it sits on stays public.
 */
class PublicInteractionButton<M : ModalForm> : InteractionButton() {
    private var body: suspend PublicInteractionButtonContext.() -> Unit = {}

    fun action(body: suspend PublicInteractionButtonContext.() -> Unit) {
        this.body = body
    }

    companion object {
        private val buttons = ConcurrentHashMap<String, PublicInteractionButton<*>>()

        internal fun register(button: PublicInteractionButton<*>) {
            buttons[button.id] = button
        }

        /** Runs the action of the pressed button, after telling Discord that the message will be updated. */
        internal suspend fun press(event: ButtonInteractionCreateEvent) {
            val button = buttons[event.interaction.componentId] ?: return
            button.body(PublicInteractionButtonContext(event.interaction.deferPublicMessageUpdate()))
        }
    }
}

class PublicInteractionButtonContext(private val response: PublicMessageInteractionResponseBehavior) {
    /** Edits the message the button sits on. */
    suspend fun edit(builder: suspend InteractionResponseModifyBuilder.() -> Unit) {
        response.edit { builder() }
    }
}
