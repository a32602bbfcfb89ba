/*
 * Declares a Fabric event that carries a connection's SocketAddress and GameProfile. Listeners
 * register on EVENT, and one invoker passes each request to all of them.
 */
package ua.zenrilor.minekord.event

import com.mojang.authlib.GameProfile
import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory
import java.net.SocketAddress

fun interface IPCheckEvent {

    fun request(socketAddress: SocketAddress, profile: GameProfile)

    companion object {

        val EVENT: Event<IPCheckEvent> =
            EventFactory.createArrayBacked(IPCheckEvent::class.java) { callbacks ->
                IPCheckEvent { socketAddress, profile ->
                    callbacks.forEach {
                        // If a listener throws, forEach stops, so the listeners after it are
                        // skipped.
                        it.request(socketAddress, profile)
                    }
                }
            }
    }
}
