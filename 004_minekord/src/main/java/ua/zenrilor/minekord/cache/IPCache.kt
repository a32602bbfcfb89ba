package ua.zenrilor.minekord.cache

import io.ktor.util.network.address
import java.net.SocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * The address each player was last confirmed to log in from.
 */
object IPCache {
    private val addresses = ConcurrentHashMap<String, String>()

    fun putIntoCache(name: String, address: String) {
        addresses[name] = address
    }

    fun isCached(name: String, socketAddress: SocketAddress) = addresses[name] == socketAddress.address
}
