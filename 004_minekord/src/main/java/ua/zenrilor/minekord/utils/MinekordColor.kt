/*
 * Reads each colour from config on every access, so a getter always reflects the loaded value.
 */
package ua.zenrilor.minekord.utils

import com.uchuhimo.konf.Item
import dev.kord.common.Color
import ua.zenrilor.minekord.config.config
import ua.zenrilor.minekord.config.spec.ColorsSpec

/**
 * Embed colours, read from ColorsSpec ("#RRGGBB").
 */
object MinekordColor {
    val RED get() = color(ColorsSpec.red)
    val ORANGE get() = color(ColorsSpec.orange)
    val GREEN get() = color(ColorsSpec.green)
    val BLUE get() = color(ColorsSpec.blue)
    val PURPLE get() = color(ColorsSpec.purple)

    /**
     * "#2ECC71" becomes 0x2ECC71; text that is not hex throws NumberFormatException.
     */
    private fun color(item: Item<String>) = Color(config[item].removePrefix("#").toInt(16))
}
