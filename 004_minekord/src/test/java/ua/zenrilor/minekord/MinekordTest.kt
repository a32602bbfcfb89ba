/*
 * End-to-end tests that drive a server run and a DiscordStandIn through text commands, then wait
 * for the lines each side prints. The companion starts one shared Discord side and one shared
 * server before all tests and closes them afterwards. Tests that need other settings start their
 * own ServerRun, passing config key-to-value overrides. Checks that something did not happen sleep
 * 1.5 seconds first.
 */
package ua.zenrilor.minekord

import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import stubs.discord.DiscordStandIn
import kotlin.io.path.exists

/**
 * The jobs of the mod, through the server stand-in with the mod (as README starts it) and the Discord stand-in.
 */
class MinekordTest {
    companion object {
        /**
         * Started as the companion initialises, before start() creates the server run that is
         * handed it.
         */
        val discord = DiscordStandIn().apply { start() }
        lateinit var server: ServerRun

        @JvmStatic
        @BeforeAll
        fun start() {
            server = ServerRun(discord)
            // Setup finishes only after the bot has logged in and the default start notice has
            // been posted as a green embed.
            discord.awaitLine { it.startsWith("bot logged in") }
            discord.awaitLine { it == "  embed: title=Server started color=#2ECC71" }
        }

        @JvmStatic
        @AfterAll
        fun stop() {
            server.close()
            discord.stop()
        }

        /** Lets [name] in from [address]: refused first, confirmed with Yes in Discord, then joined. */
        fun join(server: ServerRun, name: String, address: String = "10.0.0.1") {
            server.command("join $name $address")
            // Waits for the login prompt; the prompt line's second word is the message id that the
            // press command needs.
            val prompt = discord.awaitLine { it.endsWith("by Minekord: $name tried to log in from $address. Is that them?") }
            val id = prompt.split(" ")[1]
            discord.command("press $id Yes")
            discord.awaitLine { it.startsWith("edited message $id") }
            server.command("join $name $address")
            server.awaitLine { it == "$name joined the game" }
        }

        fun awaitCount(count: Int, predicate: (String) -> Boolean) {
            // Polls up to 300 times at 100 ms, about 30 seconds, and returns once enough lines
            // match. Otherwise the assert fails and reports the actual count.
            repeat(300) { if (discord.lines.count(predicate) >= count) return; Thread.sleep(100) }
            assertEquals(count, discord.lines.count(predicate))
        }
    }

    @Test
    fun `the first start writes the default config and reports the blank token`() {
        // writeConfig = false starts without a config file, so the default is written and the bot
        // fails on the blank token. The list answer shows the server keeps running.
        ServerRun(discord, writeConfig = false).use {
            it.awaitLine { line -> line.contains("Wrote the default config") && line.contains("fill in bot.token") }
            assertTrue(it.dir.resolve("config/minekord.toml").exists())
            it.awaitLine { line -> line.contains("The Discord bot could not run") && line.contains("token") }
            it.command("list")
            it.awaitLine { line -> line.startsWith("There are 0 of a max of 20 players online") }
        }
    }

    @Test
    fun `chat reaches Discord under the player's name, with mentions of mentionable roles and members`() {
        discord.command("member Alice")
        // The text after the colon is the member's user id, which the <@id> mention must contain.
        val alice = discord.awaitLine { it.startsWith("user Alice: ") }.substringAfter(": ")
        join(server, "Steve")
        server.command("chat Steve hi @Builders @Staff @Alice @Nobody")
        // @Builders must become a role mention and @Alice her member mention, while @Staff and
        // @Nobody stay as written.
        discord.awaitLine { Regex("message \\d+ in #minecraft by Steve: hi <@&\\d+> @Staff <@$alice> @Nobody").matches(it) }
        discord.awaitLine { it == "  avatar: https://mc-heads.net/avatar/Steve" }
    }

    @Test
    fun `Discord messages reach the players, replies with their own line, not those of bots or other channels`() {
        discord.command("say Ann hi **there**")
        // The bold markers are gone in game; the last test checks they stay when markdown
        // conversion is off.
        server.awaitLine { it == "[Broadcast] [Discord] <Ann> hi there" }
        val id = discord.awaitLine { it.endsWith("by Ann: hi **there**") }.split(" ")[1]
        discord.command("reply $id Ben agreed")
        discord.command("botsay Robo beep")
        discord.command("othersay Cid elsewhere")
        // A reply prints as a header holding the summary of the replied-to message, with the reply
        // text on the very next line.
        val reply = server.awaitLine { it == "[Broadcast] [Discord] <Ben> [Ben replies to: hi there]" }
        server.awaitLine { it == "agreed" }
        assertEquals("agreed", server.lines[server.lines.indexOf(reply) + 1])
        // The pause gives a wrongly broadcast bot or other-channel message time to appear before
        // the negative check.
        Thread.sleep(1500)
        assertFalse(server.lines.any { it.contains("beep") || it.contains("elsewhere") && it.startsWith("[Broadcast]") })
    }

    @Test
    fun `joins, deaths, advancements and leaves are posted as embeds`() {
        join(server, "Joe")
        discord.awaitLine { it == "  embed: author=Joe joined the game icon=https://mc-heads.net/avatar/Joe color=#2ECC71" }
        server.command("die Joe was slain by Zombie")
        discord.awaitLine { it.startsWith("  embed: author=Joe was slain by Zombie icon=") && it.endsWith("color=#E67E22") }
        server.command("advancement Joe task mine Stone Age | Mine stone")
        discord.awaitLine { it.contains("author=Joe has made the advancement [Stone Age]") && it.endsWith("footer=Mine stone color=#3498DB") }
        server.command("advancement Joe goal kill Monster Hunter | Kill a monster")
        discord.awaitLine { it.contains("author=Joe has reached the goal [Monster Hunter]") && it.endsWith("color=#3498DB") }
        server.command("advancement Joe challenge kill Arbalistic | Kill five")
        discord.awaitLine { it.contains("author=Joe has completed the challenge [Arbalistic]") && it.endsWith("color=#9B59B6") }
        // Only the grant that completes an advancement with a display is posted.
        val from = server.lines.size
        val embeds = discord.lines.count { it.startsWith("  embed:") }
        server.command("advancement Joe none recipe Crafting Table")
        server.command("advancement Joe goal north,south Explorer | Visit both")
        server.awaitLine { it == "Joe was granted north of Explorer" }
        Thread.sleep(1500)
        assertEquals(embeds, discord.lines.count { it.startsWith("  embed:") })
        // South completes Explorer, so exactly one embed follows; granting north again must not
        // post a second one.
        server.command("advancement Joe goal south Explorer")
        server.command("advancement Joe goal north Explorer")
        server.awaitLine { it == "Joe already has north of Explorer" }
        discord.awaitLine { it.contains("author=Joe has reached the goal [Explorer]") && it.contains("footer=Visit both") }
        Thread.sleep(1500)
        assertEquals(embeds + 1, discord.lines.count { it.startsWith("  embed:") })
        // No server line since the grants began may mention an exception or error.
        assertFalse(server.lines.drop(from).any { "Exception" in it || "Error" in it })
        server.command("leave Joe")
        discord.awaitLine { it == "  embed: author=Joe left the game icon=https://mc-heads.net/avatar/Joe color=#E74C3C" }
    }

    @Test
    fun `presence is sent every updateTicks ticks and not between`() {
        server.command("tick 199")
        server.awaitLine { it.startsWith("Ticked 199") }
        Thread.sleep(1500)
        // The sleep gives a premature presence time to show up before asserting none was sent.
        assertFalse(discord.lines.any { it.startsWith("presence:") })
        server.command("tick 1")
        discord.awaitLine { Regex("presence: PLAYING Minecraft with \\d+ players").matches(it) }
    }

    @Test
    fun `the player list command answers ephemerally with one line per player`() {
        join(server, "Lia")
        join(server, "Max")
        discord.command("slash Ann players")
        discord.awaitLine { it.startsWith("interaction answer (ephemeral)") }
        // Lia and Max must be the last two lines, in that order. The \\\\n in the pattern matches
        // a literal backslash-n in the printed description.
        discord.awaitLine { Regex("  embed: title=Online: \\d+/20 description=.*Lia\\\\nMax").matches(it) }
    }

    @Test
    fun `a login from a new address is refused until Yes is pressed in Discord`() {
        server.command("join Ivy 10.0.0.7")
        server.awaitLine { it.startsWith("Ivy was refused: ") }
        val id = discord.awaitLine { it.endsWith("Ivy tried to log in from 10.0.0.7. Is that them?") }.split(" ")[1]
        // The prompt has an enabled Yes and a disabled Unblock; after Yes, only a disabled Yes
        // remains.
        discord.awaitLine { Regex("  buttons: \\[Yes Success id=\\S+] \\[Unblock Danger disabled]").matches(it) }
        discord.command("press $id Unblock")
        discord.awaitLine { it == "button Unblock is disabled" }
        discord.command("press $id Yes")
        discord.awaitLine { it.startsWith("edited message $id") }
        discord.awaitLine { it == "  buttons: [Yes Success disabled]" }
        server.command("join Ivy 10.0.0.7")
        server.awaitLine { it == "Ivy joined the game" }
        server.command("leave Ivy")
        // A different address is refused again, since the cache keeps one address per name.
        server.command("join Ivy 10.0.0.8")
        // Counting refusals keeps this wait from matching the earlier refusal from 10.0.0.7.
        server.awaitLine { it.startsWith("Ivy was refused: ") && server.lines.count { l -> l.startsWith("Ivy was refused") } == 2 }
        discord.awaitLine { it.endsWith("Ivy tried to log in from 10.0.0.8. Is that them?") }
    }

    @Test
    fun `with markdown, mentions and presence turned off, text passes as written and no presence is sent`() {
        // Each pair overrides one config key. String values carry their own TOML quotes, and name
        // renames the player-list command to who.
        val settings = arrayOf("convertMarkdown" to "false", "convertMentions" to "false", "activityType" to "\"NONE\"",
            "startMessage" to "\"Server B started\"", "name" to "\"who\"")
        ServerRun(discord, *settings).use {
            discord.awaitLine { line -> line == "  embed: title=Server B started color=#2ECC71" }
            discord.command("slash Ann who")
            discord.awaitLine { line -> line == "  embed: title=Online: 0/20 description=" }
            discord.command("say Ann plain **bold**")
            it.awaitLine { line -> line == "[Broadcast] [Discord] <Ann> plain **bold**" }
            join(it, "Kim")
            it.command("chat Kim hi @Builders")
            discord.awaitLine { line -> line.endsWith("by Kim: hi @Builders") }
            val presences = discord.lines.count { line -> line.startsWith("presence:") }
            it.command("tick 400")
            it.awaitLine { line -> line.startsWith("Ticked 400") }
            Thread.sleep(1500)
            assertEquals(presences, discord.lines.count { line -> line.startsWith("presence:") })
        }
    }

    @Test
    fun `the stop notice reaches Discord before the bot logs out`() {
        val logins = discord.lines.count { it.startsWith("bot logged in") }
        // use closes this run once its bot has logged in, and the stop notice and logout follow
        // that close.
        ServerRun(discord, "stopMessage" to "\"Server C stopped\"").use {
            awaitCount(logins + 1) { line -> line.startsWith("bot logged in") }
        }
        val stopped = discord.awaitLine { it == "  embed: title=Server C stopped color=#E74C3C" }
        // The notice must come before the logout, the order that SetupExtension's blocking
        // SERVER_STOPPED listener gives.
        assertTrue(discord.lines.indexOf(stopped) < discord.lines.indexOf(discord.awaitLine { it == "bot logged out" }))
    }
}
