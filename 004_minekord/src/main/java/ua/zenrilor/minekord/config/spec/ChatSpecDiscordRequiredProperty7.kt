/*
 * Subclasses konf's RequiredProperty for a String value; the superclass gets the last four
 * arguments, and the first three are held privately without further use here.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec
import com.uchuhimo.konf.RequiredProperty
import com.uchuhimo.konf.Spec

class ChatSpecDiscordRequiredProperty7(private val owner: ConfigSpec, private val name: String?, private val description: String, spec: Spec, superName: String?, superDescription: String, allowUndefined: Boolean) : RequiredProperty<String>(spec, superName, superDescription, allowUndefined)
