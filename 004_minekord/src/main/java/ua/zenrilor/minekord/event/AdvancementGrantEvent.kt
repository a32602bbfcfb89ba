/*
 * Declares a Fabric event that carries a player and an advancement. EVENT's array-backed invoker
 * passes each call to every registered callback in array order, so code that fires the event only
 * calls EVENT.invoker().grant(...).
 */
package ua.zenrilor.minekord.event

import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory
import net.minecraft.class_161
import net.minecraft.class_3222

/**
 * Called when the server grants the player an advancement.
 */
fun interface AdvancementGrantEvent {

    fun grant(player: class_3222, advancement: class_161)

    companion object {

        // Fabric rebuilds this combined invoker from the current callbacks array whenever
        // listeners change, and with no listeners registered an invocation does nothing.
        val EVENT: Event<AdvancementGrantEvent> =
            EventFactory.createArrayBacked(AdvancementGrantEvent::class.java) { callbacks ->
                AdvancementGrantEvent { player, advancement ->
                    for (grant in callbacks) {
                        grant.grant(player, advancement)
                    }
                }
            }
    }
}
