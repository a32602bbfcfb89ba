// Stand-in for Discord, run as a program: `stubs.discord.Main [port]` (default 8321, 0 = a free port), console commands on stdin.
package stubs.discord

object Main {
    @JvmStatic
    fun main(args: Array<String>) {
        val discord = DiscordStandIn(args.firstOrNull()?.toInt() ?: 8321)
        discord.start()
        generateSequence(::readLine).forEach(discord::command)
        Thread.currentThread().join() // stdin closed: keep serving until killed
    }
}
