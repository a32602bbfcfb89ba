/*
 * Defines a required String setting by passing spec, superName, superDescription and
 * allowUndefined to konf's RequiredProperty; owner, name and description are only kept privately.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec
import com.uchuhimo.konf.RequiredProperty
import com.uchuhimo.konf.Spec

class ChatSpecDiscordRequiredProperty6(private val owner: ConfigSpec, private val name: String?, private val description: String, spec: Spec, superName: String?, superDescription: String, allowUndefined: Boolean) : RequiredProperty<String>(spec, superName, superDescription, allowUndefined)
