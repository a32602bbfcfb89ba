package dev.alvitra.core.events

import dev.alvitra.core.extensions.Extension
import dev.kord.core.Kord
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.Collections
import java.util.IdentityHashMap

/**
 * What a check sees: the event, and whether it has passed so far.
 */
class CheckContext<T : Any>(val event: T) {
    var passed = true
        private set

    fun fail() {
        passed = false
    }
}

/**
 * What an action sees: the event and the bot's Kord.
 */
class EventContext<T : Any>(val event: T, val kord: Kord)

/**
 * Handles events of type [T] for [extension]: every check must pass before the action runs.
 */
class EventHandler<T : Any>(val extension: Extension) {
    private val checks = mutableListOf<suspend CheckContext<T>.() -> Unit>()
    internal var body: (suspend EventContext<T>.() -> Unit)? = null
    internal var type: Class<T>? = null

    /** The events emitted through the bot's publisher that this handler is handling, each with what it completes. */
    internal val handling: MutableMap<Any, CompletableDeferred<Unit>> = Collections.synchronizedMap(IdentityHashMap())

    /** The collection of the bot's events that feeds this handler. */
    var job: Job? = null

    /** Every event is handled in a coroutine of its own in this scope. */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    fun check(body: suspend CheckContext<T>.() -> Unit) {
        checks += body
    }

    fun action(body: suspend EventContext<T>.() -> Unit) {
        this.body = body
    }

    suspend fun call(event: T) {
        val context = CheckContext(event)
        for (check in checks) {
            context.check()
            if (!context.passed) return
        }
        body?.invoke(EventContext(event, extension.kord))
    }
}
