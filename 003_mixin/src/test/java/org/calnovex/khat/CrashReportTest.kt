package org.calnovex.khat

import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Test
import stubs.discord.DiscordStandIn
import ua.zenrilor.minekord.ServerRun
import java.nio.file.Files

/**
 * Crash reports, through CrashReportMixin in the server stand-in with the mod, as README starts it.
 */
class CrashReportTest {
    companion object {
        val discord = DiscordStandIn().apply { start() }

        @JvmStatic
        @AfterAll
        fun stop() = discord.stop()
    }

    @Test
    fun `a crash is posted to the channel with its report file`() {
        ServerRun(discord).use {
            // Waiting for the server-started embed ensures the bot is up before the crash.
            discord.awaitLine { line -> line == "  embed: title=Server started color=#2ECC71" }
            it.command("crash boom")
            // The report's path is read from the server's own log line.
            val path = it.awaitLine { line -> line.startsWith("Crash report saved to ") }.removePrefix("Crash report saved to ")
            discord.awaitLine { line -> line.endsWith("by Minekord: The server crashed: `java.lang.RuntimeException: boom`") }
            // The whole report, as written to disk, is attached.
            val file = it.dir.resolve(path)
            discord.awaitLine { line -> line == "  file: ${file.fileName} (${Files.size(file)} bytes)" }
        }
    }

    @Test
    fun `without a running bot the report is still written and the mixin logs its error`() {
        // Without a config the bot can't start, and Minekord logs "The Discord bot could not run".
        ServerRun(discord, writeConfig = false).use {
            it.awaitLine { line -> line.contains("The Discord bot could not run") }
            it.command("crash no bot")
            // The crash handler throws when no bot exists, and this error line is logged before
            // the report is saved.
            it.awaitLine { line -> line.contains("An error occurred while trying to send the crash report to Discord.") }
            it.awaitLine { line -> line.startsWith("Crash report saved to ") }
        }
    }
}
