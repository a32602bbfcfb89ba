/*
 * Sends a Discord presence update to every gateway on each end-of-server-tick event. It only does
 * so when presence is enabled and extension.server.method_3780() is a multiple of the configured
 * updateTicks. The activity text is rendered from its template against the server each time, so
 * placeholders show the current values.
 */
package ua.zenrilor.minekord.bot.extensions

import dev.kord.gateway.builder.PresenceBuilder
import dev.alvitra.core.events.EventHandler
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.PresenceSpec
import ua.zenrilor.minekord.event.server.MinekordEndServerTickEvent
import ua.zenrilor.minekord.utils.MinekordActivityType
import ua.zenrilor.minekord.utils.parse

internal suspend fun EventHandler<MinekordEndServerTickEvent>.onEndServerTick(extension: MessageExtension) = action {
    // NONE turns updates off entirely. Otherwise, with updateTicks 100, the values 200 and 300
    // send an update, while 201 does not.
    if (
        config[PresenceSpec.activityType] != MinekordActivityType.NONE &&
        extension.server.method_3780() % config[PresenceSpec.updateTicks] == 0
    ) {
        kord.gateway.sendAll(
            PresenceBuilder()
                .apply {
                    // The template is parsed only after the guard passes, so skipped ticks do no
                    // placeholder work.
                    val text = config[PresenceSpec.activityText].parse(extension.server).string
                    when (config[PresenceSpec.activityType]) {
                        // The guard above already rules this case out; this branch just keeps
                        // every activity type covered.
                        MinekordActivityType.NONE -> {}
                        MinekordActivityType.PLAYING -> playing(text)
                        MinekordActivityType.LISTENING -> listening(text)
                        MinekordActivityType.WATCHING -> watching(text)
                        MinekordActivityType.COMPETING -> competing(text)
                    }
                }
                .toUpdateStatus()
        )
    }
}
