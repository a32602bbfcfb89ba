/*
 * Builds in-game texts from config templates. parse runs the placeholder library twice: first for
 * context placeholders, then for `${key}` ones supplied through PlaceholderBuilder. The server and
 * player overloads only build the context. summary shortens text, and the two converters move
 * texts between Adventure Components and the game's form by way of JSON.
 */
package ua.zenrilor.minekord.utils

import eu.pb4.placeholders.api.PlaceholderContext
import eu.pb4.placeholders.api.Placeholders
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_5250
import net.minecraft.class_7225
import net.minecraft.server.MinecraftServer
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ChatSpec

/**
 * The `${key}` placeholders of one template.
 */
class PlaceholderBuilder {
    /**
     * Keys are bare names without `${}`; giving the same key twice keeps the last text.
     */
    internal val placeholders = mutableMapOf<String, class_2561>()

    fun to(key: String, text: class_2561) {
        placeholders[key] = text
    }
}

/**
 * Fills the template's placeholders (`%player:name%` and the like) from [context], then its `${key}` ones from
 * [builder]; the given texts are not parsed again.
 */
fun String.parse(context: PlaceholderContext, builder: PlaceholderBuilder.() -> Unit = {}): class_2561 =
    Placeholders.parseText(
        Placeholders.parseText(literal(), context),
        Placeholders.PREDEFINED_PLACEHOLDER_PATTERN,
        PlaceholderBuilder().apply(builder).placeholders,
    )

/**
 * Both JvmName overloads appear to Java as a static parseTemplate, told apart by their parameter
 * types.
 */
@JvmName("parseTemplate")
fun parse(template: String, context: PlaceholderContext, builder: PlaceholderBuilder.() -> Unit = {}) =
    template.parse(context, builder)

@JvmName("parseTemplate")
fun parse(template: String, server: MinecraftServer) = template.parse(server)

fun String.parse(server: MinecraftServer) = parse(PlaceholderContext.of(server))

fun String.parse(player: class_3222) = parse(PlaceholderContext.of(player))

fun String.literal(): class_5250 = class_2561.method_43470(this)

/**
 * The first line, cut to ChatSpec.MinecraftSpec.summaryLength characters with an ellipsis.
 */
fun String.summary(): String {
    val line = lineSequence().first()
    val length = config[ChatSpec.MinecraftSpec.summaryLength]
    // With summaryLength 10, "hello world" gives "hello worl…", and "hi\nthere" gives "hi…"
    // because the later lines are dropped.
    return if (line.length > length || line != this) line.take(length).trimEnd() + "…" else line
}

fun Component.toNative(registries: class_7225.class_7874): class_2561 =
    class_2561.class_2562.method_10877(GsonComponentSerializer.gson().serialize(this), registries)

fun class_2561.toAdventure(registries: class_7225.class_7874): Component =
    GsonComponentSerializer.gson().deserialize(class_2561.class_2562.method_10867(this, registries))
