// Stand-in for Discord's REST API v10 and gateway (zlib-stream JSON websocket): the routes the project's Kord bot calls.
package stubs.discord

import dev.kord.common.entity.*
import dev.kord.common.entity.optional.*
import dev.kord.gateway.ReadyData
import dev.kord.rest.json.response.BotGatewayResponse
import dev.kord.rest.json.response.SessionStartLimitResponse
import io.ktor.http.*
import io.ktor.server.application.*
import io.ktor.server.request.*
import io.ktor.server.response.*
import io.ktor.server.routing.*
import io.ktor.server.websocket.*
import io.ktor.websocket.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.*
import java.io.ByteArrayOutputStream
import java.util.zip.Deflater
import kotlin.time.Duration

/** One gateway connection: numbered dispatches, each deflated on the connection's zlib stream. */
internal class Session {
    val queue = Channel<String>(Channel.UNLIMITED)
    var intents = 0L
    private var seq = 0
    private val deflater = Deflater()

    fun send(op: Int, d: JsonElement?, t: String? = null) = synchronized(this) {
        queue.trySend(buildJsonObject {
            put("op", op)
            if (t != null) { put("t", t); put("s", ++seq) }
            put("d", d ?: JsonNull)
        }.toString())
    }

    fun deflate(text: String): ByteArray {
        deflater.setInput(text.toByteArray())
        val out = ByteArrayOutputStream()
        val buf = ByteArray(8192)
        do {
            val n = deflater.deflate(buf, 0, buf.size, Deflater.SYNC_FLUSH)
            out.write(buf, 0, n)
        } while (n == buf.size)
        return out.toByteArray()
    }
}

private val activityNames = listOf("PLAYING", "STREAMING", "LISTENING", "WATCHING", "CUSTOM", "COMPETING")
private val empty = JsonObject(emptyMap())

private fun error(code: Int, message: String) = buildJsonObject { put("code", code); put("message", message) }.toString()

/** A JSON or multipart (payload_json + files) request body. */
private suspend fun RoutingContext.body(): Pair<JsonObject, List<Pair<String, ByteArray>>> {
    val bytes = call.receive<ByteArray>()
    val boundary = call.request.contentType().parameter("boundary")
        ?: return (if (bytes.isEmpty()) empty else Json.parseToJsonElement(bytes.decodeToString()).jsonObject) to emptyList()
    var o = empty
    val files = ArrayList<Pair<String, ByteArray>>()
    for (part in String(bytes, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1)) {
        val (head, data) = part.removePrefix("\r\n").split("\r\n\r\n", limit = 2)
        val raw = data.removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val file = Regex("filename=\"?([^\"\r\n;]+)").find(head)?.groupValues?.get(1)
        if (file != null) files += file to raw
        else if ("payload_json" in head) o = Json.parseToJsonElement(raw.decodeToString()).jsonObject
    }
    return o to files
}

internal fun Application.module(d: DiscordStandIn) {
    install(WebSockets)
    routing {
        webSocket("/") { gateway(d) }
        route("/api/v10") { api(d) }
        route("{...}") {
            handle {
                d.out("unhandled ${call.request.httpMethod.value} ${call.request.path()}")
                call.respondText(error(0, "404: Not Found"), ContentType.Application.Json, HttpStatusCode.NotFound)
            }
        }
    }
}

private suspend fun DefaultWebSocketServerSession.gateway(d: DiscordStandIn) {
    val s = Session()
    // Every frame is zlib-stream JSON whatever the connect URL asks for; Discord compresses only
    // with compress=zlib-stream and sends ETF when encoding=etf.
    val writer = launch { for (text in s.queue) send(Frame.Binary(true, s.deflate(text))) }
    var identified = false
    s.send(10, buildJsonObject { put("heartbeat_interval", 41250) })
    try {
        for (frame in incoming) {
            if (frame !is Frame.Text) continue
            val o = Json.parseToJsonElement(frame.readText()).jsonObject
            val data = o["d"] as? JsonObject ?: empty
            // Unknown ops are ignored, where Discord closes the connection with 4001.
            when (o["op"]?.jsonPrimitive?.int) {
                // Heartbeats are only acknowledged, never required: a client that stops sending
                // them is not dropped, as Discord would drop it.
                1 -> s.send(11, null)
                2 -> {
                    // The identify token is not checked; Discord closes with 4004 on a bad one.
                    s.intents = data["intents"]!!.jsonPrimitive.long
                    identified = true
                    d.out("bot logged in (intents ${s.intents})")
                    s.send(0, d.encode(ReadyData.serializer(), ReadyData(10, d.bot, emptyList(),
                        listOf(DiscordUnavailableGuild(d.guildId, true.optional())), "session-${d.newId()}",
                        "ws://127.0.0.1:${d.port}", traces = emptyList())), "READY")
                    s.send(0, d.encode(DiscordGuild.serializer(), d.guild()), "GUILD_CREATE")
                    d.sessions += s
                }
                3 -> {
                    val a = data["activities"]?.jsonArray?.firstOrNull()?.jsonObject
                    d.out(if (a == null) "presence: none"
                        else "presence: ${activityNames.getOrElse(a["type"]!!.jsonPrimitive.int) { "UNKNOWN" }} ${a["name"]!!.jsonPrimitive.content}")
                }
                6 -> s.send(9, JsonPrimitive(false)) // no resuming here: the bot identifies again
            }
        }
    } finally {
        d.sessions -= s
        writer.cancel()
        if (identified) d.out("bot logged out")
    }
}

/** A route answering JSON (null = 204); [open] routes need no bot token, like Discord's webhook and interaction routes. */
private fun Route.on(d: DiscordStandIn, method: HttpMethod, path: String, open: Boolean = false,
                     handler: suspend RoutingContext.() -> JsonElement?) = route(path, method) {
    // No rate-limit headers or 429 answers are ever sent, unlike Discord's REST API.
    handle {
        val result = try {
            if (!open && call.request.headers[HttpHeaders.Authorization] != "Bot ${d.token}") throw Failure(401, 0, "401: Unauthorized")
            handler()
        } catch (e: Failure) {
            return@handle call.respondText(error(e.code, e.message!!), ContentType.Application.Json, HttpStatusCode.fromValue(e.status))
        }
        if (result == null) call.respond(HttpStatusCode.NoContent)
        else call.respondText(result.toString(), ContentType.Application.Json)
    }
}

private fun RoutingContext.id(name: String) = Snowflake(call.parameters[name]!!)

private fun Route.api(d: DiscordStandIn) {
    val msg = DiscordMessage.serializer()
    fun guild(c: RoutingContext) = c.id("g").also { if (it != d.guildId) throw Failure(404, 10004, "Unknown Guild") }
    on(d, HttpMethod.Get, "/gateway/bot") {
        // The session start limit is fixed and never counts down.
        d.encode(BotGatewayResponse.serializer(), BotGatewayResponse("ws://127.0.0.1:${d.port}", 1,
            SessionStartLimitResponse(1000, 1000, Duration.ZERO, 1)))
    }
    on(d, HttpMethod.Get, "/guilds/{g}/roles") { guild(this); d.encode(ListSerializer(DiscordRole.serializer()), d.roles) }
    on(d, HttpMethod.Get, "/channels/{c}") { d.encode(DiscordChannel.serializer(), d.channel(id("c").also(d::channelName))) }
    on(d, HttpMethod.Post, "/channels/{c}/messages") {
        val (o, files) = body()
        // No permission, length or empty-message check is made; Discord rejects a message with no
        // content, embeds or files (50006).
        var m = with(d) { newMessage(id("c").also(::channelName), bot).with(o, files) }
        o["message_reference"]?.jsonObject?.get("message_id")?.let {
            val ref = d.message(Snowflake(it.jsonPrimitive.content))
            m = m.copy(type = MessageType.Reply, referencedMessage = Optional(ref), messageReference =
                DiscordMessageReference(ref.id.optionalSnowflake(), ref.channelId.optionalSnowflake(), d.guildId.optionalSnowflake()).optional())
        }
        d.encode(msg, d.store(m, allowed = o["allowed_mentions"]))
    }
    on(d, HttpMethod.Get, "/channels/{c}/webhooks") {
        val c = id("c").also(d::channelName)
        d.encode(ListSerializer(DiscordWebhook.serializer()), synchronized(d) { d.webhooks.values.filter { it.channelId == c } })
    }
    on(d, HttpMethod.Post, "/channels/{c}/webhooks") {
        val name = body().first["name"]!!.jsonPrimitive.content
        val w = DiscordWebhook(d.newId(), WebhookType.Incoming, d.guildId.optionalSnowflake(), id("c").also(d::channelName),
            d.bot.optional(), name, null, "webhook.${d.newId()}".optional(), d.bot.id)
        synchronized(d) { d.webhooks[w.id] = w }
        d.out("webhook created: $name")
        d.encode(DiscordWebhook.serializer(), w)
    }
    on(d, HttpMethod.Post, "/webhooks/{w}/{t}", open = true) {
        val (o, files) = body()
        val w = synchronized(d) { d.webhooks[id("w")] }?.takeIf { it.token.value == call.parameters["t"] }
            ?: throw Failure(404, 10015, "Unknown Webhook")
        val author = DiscordUser(w.id, o["username"]?.jsonPrimitive?.contentOrNull ?: w.name ?: "webhook", "0000".optional(),
            avatar = null, bot = true.optional())
        val m = with(d) { store(newMessage(w.channelId, author).copy(webhookId = w.id.optionalSnowflake()).with(o, files),
            avatar = o["avatar_url"]?.jsonPrimitive?.contentOrNull, allowed = o["allowed_mentions"]) }
        if (call.parameters["wait"] == "true") d.encode(msg, m) else null
    }
    on(d, HttpMethod.Patch, "/webhooks/{w}/{t}/messages/@original", open = true) {
        val (o, files) = body()
        val i = synchronized(d) { d.interactions[call.parameters["t"]!!] } ?: throw Failure(404, 10015, "Unknown Webhook")
        d.encode(msg, d.edit(i.original ?: throw Failure(404, 10008, "Unknown Message"), o, files))
    }
    on(d, HttpMethod.Post, "/interactions/{i}/{t}/callback", open = true) {
        val (o, files) = body()
        val i = synchronized(d) { d.interactions[call.parameters["t"]!!] } ?: throw Failure(404, 10062, "Unknown interaction")
        val data = o["data"] as? JsonObject ?: empty
        val ephemeral = (data["flags"]?.jsonPrimitive?.intOrNull ?: 0) and 64 != 0
        // Callback types other than 4 and 6, such as a deferred message, an update, a modal or a
        // pong, are refused here though Discord accepts them.
        when (o["type"]?.jsonPrimitive?.int) {
            4 -> i.original = d.answer(data, files, ephemeral).id
            6 -> {}
            else -> throw Failure(400, 50035, "Invalid Form Body")
        }
        null
    }
    // The bot registers its commands one by one in its guild.
    on(d, HttpMethod.Post, "/applications/{a}/guilds/{g}/commands") {
        val g = guild(this)
        val o = body().first
        val name = o["name"]!!.jsonPrimitive.content
        synchronized(d) {
            // The application id in the path is not checked, and the answer is 200 even for a new
            // command, where Discord gives 201.
            val c = DiscordApplicationCommand(d.commands[g to name]?.id ?: d.newId(), ApplicationCommandType.ChatInput.optional(),
                d.bot.id, name, description = o["description"]?.jsonPrimitive?.contentOrNull ?: "", guildId = g.optionalSnowflake(),
                defaultMemberPermissions = null, version = d.newId())
            d.commands[g to name] = c
            d.out("command registered: /$name - ${c.description} (guild $g)")
            d.encode(DiscordApplicationCommand.serializer(), c)
        }
    }
}
