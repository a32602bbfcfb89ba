/*
 * Server-bound events only need to expose the MinecraftServer they belong to.
 */
package ua.zenrilor.minekord.event.base

import net.minecraft.server.MinecraftServer

interface MinekordServerBaseEvent {

    val server: MinecraftServer
}
