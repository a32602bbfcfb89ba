package dev.alvitra.core

import dev.alvitra.core.components.buttons.PublicInteractionButton
import dev.alvitra.core.extensions.Extension
import dev.kord.core.Kord
import dev.kord.core.event.interaction.ButtonInteractionCreateEvent
import dev.kord.core.on
import dev.kord.gateway.Intents
import dev.kord.gateway.NON_PRIVILEGED
import io.github.oshai.kotlinlogging.KotlinLogging
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.URLProtocol
import io.ktor.http.Url
import io.ktor.http.isSecure
import io.ktor.http.isWebsocket
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitAll

/**
 * JVM system property that points Kord's REST calls and gateway at another address (such as the Discord stand-in,
 * `http://127.0.0.1:8321`); unset, Kord's own addresses stand.
 */
const val DISCORD_URL_PROPERTY = "alvitra.discordUrl"

/**
 * What the bot is built with: the extensions it sets up and the gateway intents it logs in with.
 */
class ExtensibleBotBuilder {
    val extensions = mutableListOf<() -> Extension>()
    var intents: Intents = Intents.NON_PRIVILEGED
}

/**
 * Emits events on the bot's event flow.
 */
class EventPublisher internal constructor(private val bot: ExtensibleBot, private val flow: MutableSharedFlow<Any>) {
    /**
     * Returns once every handler of the event's type has handled it, so that they can still use the bot; an event for
     * a bot that has been shut down goes nowhere.
     */
    suspend fun emit(event: Any) {
        if (!bot.kordRef.isActive) return
        val handlers = bot.extensions.flatMap { it.eventHandlers }
        // Each handler collects the flow once; an event emitted before they all do would miss some.
        flow.subscriptionCount.first { it >= handlers.size }
        val handled = handlers.filter { it.type?.isInstance(event) == true }
            .map { handler -> CompletableDeferred<Unit>().also { handler.handling[event] = it } }
        flow.emit(event)
        handled.awaitAll()
    }
}

/**
 * A Discord bot made of extensions. [events] carries Kord's events and every event emitted through [eventPublisher].
 */
class ExtensibleBot internal constructor(val kordRef: Kord, private val settings: ExtensibleBotBuilder) {
    val logger = KotlinLogging.logger {}
    private val flow = MutableSharedFlow<Any>()
    val eventPublisher = EventPublisher(this, flow)
    val events: SharedFlow<Any> = flow
    val extensions = settings.extensions.map { it() }

    internal suspend fun setup() {
        kordRef.events.onEach { flow.emit(it) }.launchIn(kordRef)
        kordRef.on<ButtonInteractionCreateEvent> { PublicInteractionButton.press(this) }
        for (extension in extensions) {
            extension.bot = this
            extension.setup()
        }
    }

    /**
     * Logs in and returns once the bot has been shut down.
     */
    suspend fun start() {
        kordRef.login { intents = settings.intents }
    }
}

/**
 * Builds Kord for [token] and sets up the extensions that [builder] adds; [ExtensibleBot.start] logs in.
 */
suspend fun ExtensibleBot(token: String, builder: suspend ExtensibleBotBuilder.() -> Unit): ExtensibleBot {
    val settings = ExtensibleBotBuilder().apply { builder() }
    val kord = Kord(token) {
        System.getProperty(DISCORD_URL_PROPERTY)?.let { httpClient = HttpClient(OkHttp) { install(redirectTo(Url(it))) } }
    }
    return ExtensibleBot(kord, settings).apply { setup() }
}

private fun redirectTo(target: Url) = createClientPlugin("DiscordUrl") {
    onRequest { request, _ ->
        val websocket = request.url.protocol.isWebsocket()
        request.url.protocol = when {
            websocket -> if (target.protocol.isSecure()) URLProtocol.WSS else URLProtocol.WS
            else -> target.protocol
        }
        request.url.host = target.host
        request.url.port = target.port
    }
}
