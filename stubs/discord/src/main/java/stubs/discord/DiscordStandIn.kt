// Stand-in for Discord (one guild on 127.0.0.1): its state, what it prints and its console commands.
// Only what the project's Kord bot uses; payloads are Kord's own dev.kord.common.entity classes.
package stubs.discord

import dev.kord.common.entity.*
import dev.kord.common.entity.optional.*
import io.ktor.server.engine.*
import io.ktor.server.netty.*
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.*
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/** An interaction the bot may answer; [original] is the message `@original` stands for. */
internal class Pending(var original: Snowflake?)

class DiscordStandIn(private val requestedPort: Int = 0) {
    internal val json = Json { encodeDefaults = false; ignoreUnknownKeys = true }
    // Ids count up from a fixed start (2025-01-01), so the bot, guild and channels have the same ids every run.
    private val seq = AtomicLong((1735689600000L - 1420070400000L) shl 22)
    /**
     * Each id is one more than the last, so its embedded timestamp stays at the fixed start
     * instead of the creation time a Discord snowflake carries, and a message's timestamp field
     * disagrees with its id.
     */
    internal fun newId() = Snowflake(seq.incrementAndGet())

    internal val bot = DiscordUser(newId(), "Minekord", "0".optional(), avatar = null, bot = true.optional())
    val token = Base64.getEncoder().withoutPadding().encodeToString(bot.id.toString().toByteArray()) + ".stand.in" + newId()
    val guildId = newId()
    val channelId = newId()
    val otherChannelId = newId()
    private val everyone = Permissions(Permission.ViewChannel, Permission.SendMessages, Permission.UseApplicationCommands)
    internal val roles = listOf(role(guildId, "@everyone", 0, false), role(newId(), "Builders", 1, true), role(newId(), "Staff", 2, false))
    private val started = Clock.System.now()

    private val users = mutableMapOf(bot.username to bot)
    private val memberRoles = HashMap<Snowflake, List<Snowflake>>()
    internal val messages = HashMap<Snowflake, DiscordMessage>()
    private val answers = HashMap<Snowflake, Boolean>() // interaction answer id -> ephemeral
    internal val webhooks = LinkedHashMap<Snowflake, DiscordWebhook>()
    internal val commands = LinkedHashMap<Pair<Snowflake, String>, DiscordApplicationCommand>()
    internal val interactions = HashMap<String, Pending>()
    internal val sessions = CopyOnWriteArrayList<Session>()

    private val lock = Object()
    private val log = ArrayList<String>()
    private var server: EmbeddedServer<*, *>? = null
    var port = 0
        private set

    /** Starts listening on 127.0.0.1 and prints the start lines. */
    fun start() {
        val s = embeddedServer(Netty, port = requestedPort, host = "127.0.0.1") { module(this@DiscordStandIn) }.start(false)
        server = s
        port = runBlocking { s.engine.resolvedConnectors().first().port }
        listOf("Discord stand-in on http://127.0.0.1:$port", "token: $token", "guild: $guildId", "channel: $channelId",
            "other channel: $otherChannelId").forEach(::out)
    }

    fun stop() {
        server?.stop(100, 1000)
    }

    val lines: List<String> get() = synchronized(lock) { log.toList() }

    /** The first printed line matching [predicate], waiting for it up to [timeoutMs]. */
    fun awaitLine(timeoutMs: Long = 20000, predicate: (String) -> Boolean): String {
        val end = System.currentTimeMillis() + timeoutMs
        synchronized(lock) {
            while (true) {
                log.firstOrNull(predicate)?.let { return it }
                val left = end - System.currentTimeMillis()
                if (left <= 0) throw AssertionError("no matching line within $timeoutMs ms")
                lock.wait(left)
            }
        }
    }

    internal fun out(line: String) = synchronized(lock) {
        log += line
        println(line)
        lock.notifyAll()
    }

    /** Runs one console line. */
    fun command(line: String) {
        val a = line.trim().split(Regex("\\s+"))
        fun rest(i: Int) = line.trim().split(Regex("\\s+"), i + 1).getOrElse(i) { "" }
        try {
            when (a[0]) {
                "say" -> say(channelId, user(a[1]), rest(2))
                "othersay" -> say(otherChannelId, user(a[1]), rest(2))
                "botsay" -> say(channelId, user(a[1], bot = true), rest(2))
                "reply" -> say(channelId, user(a[2]), rest(3), message(Snowflake(a[1])))
                "slash" -> slash(user(a[1]), a[2])
                "press" -> press(Snowflake(a[1]), rest(2))
                "member" -> synchronized(this) {
                    // Changing a member's roles here dispatches nothing, while Discord sends
                    // GUILD_MEMBER_UPDATE to sessions with the members intent.
                    memberRoles[user(a[1]).id] = a.drop(2).map { r -> roles.first { it.name == r }.id }
                }
                "help", "" -> out("commands: say|botsay|othersay <user> <text>, reply <messageId> <user> <text>, slash <user> <name>, " +
                    "press <messageId> <label>, member <name> [Builders|Staff...], help")
                else -> out("unknown command: $line")
            }
        } catch (e: Exception) {
            out("bad command: $line (${e.message ?: e})")
        }
    }

    internal fun user(name: String, bot: Boolean = false): DiscordUser = synchronized(this) {
        users.getOrPut(name) {
            DiscordUser(newId(), name, "0".optional(), avatar = null, bot = bot.optional()).also { u ->
                out("user $name: ${u.id}")
                val added = JsonObject(encode(DiscordGuildMember.serializer(), member(u)).jsonObject + ("guild_id" to JsonPrimitive("$guildId")))
                for (s in sessions) if (s.intents and 2L != 0L) s.send(0, added, "GUILD_MEMBER_ADD")
            }
        }
    }

    internal fun userById(id: Snowflake) = synchronized(this) { users.values.firstOrNull { it.id == id } }
    internal fun message(id: Snowflake) = synchronized(this) { messages[id] } ?: throw Failure(404, 10008, "Unknown Message")

    private fun role(id: Snowflake, name: String, pos: Int, mentionable: Boolean) = DiscordRole(id, name, if (pos == 0) 0 else 0x3498DB,
        false, position = pos, permissions = if (pos == 0) everyone else Permissions(), managed = false, mentionable = mentionable, flags = RoleFlags())

    internal fun channel(id: Snowflake) = DiscordChannel(id, ChannelType.GuildText, guildId.optionalSnowflake(),
        (if (id == channelId) 0 else 1).optionalInt(), emptyList<Overwrite>().optional(), channelName(id).optional<String?>(), nsfw = false.optional())

    internal fun channelName(id: Snowflake) = when (id) {
        channelId -> "minecraft"
        otherChannelId -> "other"
        else -> throw Failure(404, 10003, "Unknown Channel")
    }

    internal fun member(u: DiscordUser) = DiscordGuildMember(u.optional(), roles = memberRoles[u.id].orEmpty(), joinedAt = started,
        flags = GuildMemberFlags(), deaf = false.optional(), mute = false.optional())

    internal fun members() = synchronized(this) { users.values.sortedBy { it.id }.map(::member) }

    internal fun guild(): DiscordGuild {
        val ms = members()
        return DiscordGuild(guildId, "Stand-in Guild", null, ownerId = bot.id, region = "", afkChannelId = null,
            afkTimeout = kotlin.time.Duration.ZERO, verificationLevel = VerificationLevel.None,
            defaultMessageNotifications = DefaultMessageNotificationLevel.AllMessages, explicitContentFilter = ExplicitContentFilter.Disabled,
            roles = roles, emojis = emptyList(), features = emptyList(), mfaLevel = MFALevel.None, applicationId = null,
            systemChannelId = null, systemChannelFlags = SystemChannelFlags(), rulesChannelId = null, vanityUrlCode = null,
            description = null, banner = null, premiumTier = PremiumTier.None, preferredLocale = "en-US", publicUpdatesChannelId = null,
            nsfwLevel = NsfwLevel.Default, premiumProgressBarEnabled = false, safetyAlertsChannelId = null,
            joinedAt = started.optional(), memberCount = ms.size.optionalInt(), members = ms.optional(),
            channels = listOf(channel(channelId), channel(otherChannelId)).optional())
    }

    internal fun <T> encode(s: KSerializer<T>, v: T) = json.encodeToJsonElement(s, v)

    /** An empty message by [author] in [channel], not yet stored. */
    internal fun newMessage(channel: Snowflake, author: DiscordUser) = DiscordMessage(newId(), channel, guildId.optionalSnowflake(), author,
        content = "", timestamp = Clock.System.now(), editedTimestamp = null, tts = false, mentionEveryone = false, mentions = emptyList(),
        mentionRoles = emptyList(), attachments = emptyList(), embeds = emptyList(), pinned = false, type = MessageType.Default)

    private fun ids(regex: String, text: String) = Regex(regex).findAll(text).map { Snowflake(it.groupValues[1]) }.toList()

    /** [m] changed by a message body (content, embeds, components, kept attachments) plus new [files]. */
    internal fun DiscordMessage.with(o: JsonObject, files: List<Pair<String, ByteArray>>): DiscordMessage {
        val text = if ("content" in o) o["content"]!!.jsonPrimitive.contentOrNull ?: "" else content
        val keep = (o["attachments"] as? JsonArray)?.map { it.jsonObject["id"]?.jsonPrimitive?.content }
        return copy(content = text, mentionRoles = ids("<@&(\\d+)>", text), mentions = ids("<@!?(\\d+)>", text).mapNotNull(::userById)
            .map { DiscordOptionallyMemberUser(it.id, it.username, it.discriminator, avatar = null, bot = it.bot) },
            embeds = (o["embeds"] as? JsonArray)?.let { json.decodeFromJsonElement(ListSerializer(DiscordEmbed.serializer()), it) } ?: embeds,
            components = (o["components"] as? JsonArray)?.let { json.decodeFromJsonElement(ListSerializer(DiscordComponent.serializer()), it).optional() }
                ?: components,
            attachments = attachments.filter { keep == null || it.id.toString() in keep } + files.map { (name, bytes) ->
                val id = newId()
                val url = "http://127.0.0.1:$port/attachments/$channelId/$id/$name"
                DiscordAttachment(id, name, size = bytes.size, url = url, proxyUrl = url)
            })
    }

    /** Stores [m], prints it and (new, not ephemeral) dispatches MESSAGE_CREATE. [ephemeral] non-null marks an interaction answer. */
    internal fun store(m: DiscordMessage, edited: Boolean = false, ephemeral: Boolean? = null, avatar: String? = null,
                       allowed: JsonElement? = null): DiscordMessage = synchronized(this) {
        messages[m.id] = m
        if (ephemeral != null) answers[m.id] = ephemeral
        val eph = answers[m.id]
        val text = m.content.replace("\n", "\\n")
        out(if (eph != null) "interaction answer (${if (eph) "ephemeral" else "public"}): $text"
            else "${if (edited) "edited message" else "message"} ${m.id} in #${channelName(m.channelId)} by ${m.author.username}: $text")
        for (e in m.embeds) out("  embed:" + listOfNotNull(e.title.value?.let { "title=$it" }, e.author.value?.name?.value?.let { "author=$it" },
            e.author.value?.iconUrl?.value?.let { "icon=$it" }, e.footer.value?.let { "footer=${it.text}" },
            e.color.asNullable?.let { "color=#%06X".format(it) }, e.description.value?.let { "description=" + it.replace("\n", "\\n") })
            .joinToString("") { " $it" })
        for (f in m.attachments) out("  file: ${f.filename} (${f.size} bytes)")
        val buttons = buttons(m)
        if (buttons.isNotEmpty()) out("  buttons: " + buttons.joinToString(" ") {
            val state = if (it.disabled.discordBoolean) "disabled" else it.customId.value?.let { id -> "id=$id" } ?: "url=${it.url.value}"
            "[${it.label.value} ${it.style.value?.let { s -> s::class.simpleName }} $state]"
        })
        avatar?.let { out("  avatar: $it") }
        (allowed as? JsonObject)?.let { a ->
            val parse = a["parse"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            val ids = a["roles"]?.jsonArray?.joinToString(",") { it.jsonPrimitive.content }.orEmpty()
            out("  allowed mentions: users=${"users" in parse} roles=${if ("roles" in parse) "all" else ids}")
        }
        // Edits dispatch nothing here, while Discord sends MESSAGE_UPDATE for them.
        if (!edited && eph != true) for (s in sessions) if (s.intents and (1L shl 9) != 0L) {
            // Without the message content intent (1 shl 15) only content is blanked here; Discord
            // also empties embeds, attachments and components, and keeps all of them in messages
            // that mention the bot.
            val blank = s.intents and (1L shl 15) == 0L && m.author.id != bot.id
            s.send(0, encode(DiscordMessage.serializer(), if (blank) m.copy(content = "") else m), "MESSAGE_CREATE")
        }
        m
    }

    internal fun buttons(m: DiscordMessage) = m.components.value.orEmpty().flatMap { it.components.value.orEmpty() + it }
        .filterIsInstance<DiscordChatComponent>().filter { it.type == ComponentType.Button }

    private fun say(channel: Snowflake, author: DiscordUser, text: String, ref: DiscordMessage? = null) {
        val m = newMessage(channel, author).copy(member = member(author).copy(user = Optional.Missing()).optional())
            .with(buildJsonObject { put("content", text) }, emptyList())
        store(if (ref == null) m else m.copy(type = MessageType.Reply, referencedMessage = Optional(ref),
            messageReference = DiscordMessageReference(ref.id.optionalSnowflake(), ref.channelId.optionalSnowflake(), guildId.optionalSnowflake()).optional()))
    }

    /** A new interaction answer message from a response body. */
    internal fun answer(o: JsonObject, files: List<Pair<String, ByteArray>>, ephemeral: Boolean) = store(newMessage(channelId, bot).copy(
        webhookId = bot.id.optionalSnowflake(), applicationId = bot.id.optionalSnowflake(),
        flags = (if (ephemeral) MessageFlags(MessageFlag.Ephemeral) else MessageFlags()).optional()).with(o, files),
        ephemeral = ephemeral, allowed = o["allowed_mentions"])

    internal fun edit(id: Snowflake, o: JsonObject, files: List<Pair<String, ByteArray>>) =
        store(message(id).with(o, files).copy(editedTimestamp = Clock.System.now()), edited = true, allowed = o["allowed_mentions"])

    private fun interaction(type: InteractionType, u: DiscordUser, data: InteractionCallbackData, original: DiscordMessage?) {
        val token = "interaction.${newId()}.stand-in"
        val i = DiscordInteraction(newId(), bot.id, type, data, guildId.optionalSnowflake(), channel(channelId).optional(),
            channelId.optionalSnowflake(), DiscordInteractionGuildMember(u.optional(), roles = memberRoles[u.id].orEmpty(),
                joinedAt = started, permissions = everyone, flags = GuildMemberFlags()).optional(),
            token = token, version = 1, message = original?.optional() ?: Optional.Missing())
        // The token here never expires and can be answered any number of times, while Discord
        // takes one initial response and keeps the token for 15 minutes.
        synchronized(this) { interactions[token] = Pending(original?.id) }
        for (s in sessions) s.send(0, encode(DiscordInteraction.serializer(), i), "INTERACTION_CREATE")
    }

    private fun slash(u: DiscordUser, name: String) {
        val c = synchronized(this) { commands[guildId to name] } ?: return out("no command /$name")
        interaction(InteractionType.ApplicationCommand, u, InteractionCallbackData(c.id.optionalSnowflake(),
            ApplicationCommandType.ChatInput.optional(), name = name.optional(), guildId = guildId.optionalSnowflake()), null)
    }

    private fun press(id: Snowflake, label: String) {
        val m = message(id)
        val b = buttons(m).firstOrNull { it.label.value == label } ?: return out("no button $label")
        if (b.disabled.discordBoolean) return out("button $label is disabled")
        val u = user("Moderator")
        interaction(InteractionType.Component, u, InteractionCallbackData(customId = b.customId,
            componentType = ComponentType.Button.optional()), m)
    }
}

/** An error answered as Discord's JSON error body. */
internal class Failure(val status: Int, val code: Int, message: String) : Exception(message)
