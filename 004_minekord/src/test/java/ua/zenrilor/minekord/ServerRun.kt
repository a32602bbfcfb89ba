package ua.zenrilor.minekord

import dev.alvitra.core.DISCORD_URL_PROPERTY
import stubs.discord.DiscordStandIn
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.io.path.createTempDirectory

/**
 * The server stand-in with the mod, started as README starts it in a directory of its own and pointed at [discord]. With
 * [writeConfig], the config names the stand-in's bot, guild and channel and takes [settings] (values of the default
 * config's `key = value` lines); without, the server starts with no config.
 */
class ServerRun(discord: DiscordStandIn, vararg settings: Pair<String, String>, writeConfig: Boolean = true) : AutoCloseable {
    val dir = createTempDirectory("minekord")
    private val log = mutableListOf<String>()
    private val process: Process

    init {
        if (writeConfig) {
            val values = mapOf("token" to "\"${discord.token}\"", "guild" to "${discord.guildId}",
                "channel" to "${discord.channelId}") + settings
            val text = javaClass.getResource("/minekord.toml")!!.readText().lines().joinToString("\n") { line ->
                values[line.substringBefore(" =")]?.let { "${line.substringBefore(" =")} = $it" } ?: line
            }
            Files.createDirectories(dir.resolve("config"))
            Files.writeString(dir.resolve("config/minekord.toml"), text)
        }
        val url = "-D$DISCORD_URL_PROPERTY=http://127.0.0.1:${discord.port}"
        process = ProcessBuilder("java", url, "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher")
            .directory(dir.toFile()).redirectErrorStream(true).start()
        thread(isDaemon = true) {
            process.inputStream.bufferedReader().forEachLine { synchronized(log) { log += it; (log as Object).notifyAll() } }
        }
    }

    val lines: List<String> get() = synchronized(log) { log.toList() }

    fun command(line: String) = process.outputStream.run { write("$line\n".toByteArray()); flush() }

    /** The first line printed that matches [predicate], waiting for it up to 30 s. */
    fun awaitLine(predicate: (String) -> Boolean): String {
        val end = System.currentTimeMillis() + 30000
        while (true) synchronized(log) {
            log.firstOrNull(predicate)?.let { return it }
            val left = end - System.currentTimeMillis()
            if (left <= 0) throw AssertionError("no matching line in:\n" + log.joinToString("\n"))
            (log as Object).wait(left)
        }
    }

    override fun close() {
        command("stop")
        if (!process.waitFor(30, TimeUnit.SECONDS)) process.destroyForcibly()
    }
}
