package dev.alvitra.core

import dev.alvitra.core.events.AlviTraEvent
import dev.alvitra.core.extensions.Extension
import dev.alvitra.core.extensions.event
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import stubs.discord.DiscordStandIn

class EventHandlerTest {
    data class Ping(val n: Int) : AlviTraEvent

    @Test
    fun `a failing check stops the action, a throwing action stops no later event, a handler without action is refused`() =
        runBlocking {
            val discord = DiscordStandIn().apply { start() }
            // This is set before the bot is built, because building Kord reads the property.
            System.setProperty(DISCORD_URL_PROPERTY, "http://127.0.0.1:${discord.port}")
            val seen = mutableListOf<Int>()
            val bot = ExtensibleBot(discord.token) {
                extensions += {
                    object : Extension() {
                        override val name = "Test"
                        override suspend fun setup() {
                            event<Ping> {
                                check { if (event.n == 2) fail() }
                                // The "boom" error is logged by the handler's coroutine, and the
                                // ping is still marked handled, so emit doesn't hang.
                                action { if (event.n == 1) error("boom") else seen += event.n }
                            }
                            // With no action, registration throws InvalidEventHandlerException;
                            // event() logs it and does not add the handler.
                            event<Ping> { }
                        }
                    }
                }
            }
            (1..3).forEach { bot.eventPublisher.emit(Ping(it)) }
            assertEquals(listOf(3), seen)
            // Only the first handler is in the list because the empty one was refused.
            assertEquals(1, bot.extensions.single().eventHandlers.size)
            discord.stop()
        }
}
