/*
 * Declares five String settings in a konf ConfigSpec; each is required, has no default, and so
 * must be set in the loaded configuration.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec

/**
 * A type-safe configuration
 */
object ColorsSpec : ConfigSpec() {

    val red by required<String>()
    val orange by required<String>()
    val green by required<String>()
    val blue by required<String>()
    val purple by required<String>()
}
