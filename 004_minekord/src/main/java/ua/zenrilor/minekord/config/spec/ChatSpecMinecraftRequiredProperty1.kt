/*
 * Declares a required String setting by subclassing konf's RequiredProperty; the superclass gets
 * the last four arguments, and owner, name and description are kept privately.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec
import com.uchuhimo.konf.RequiredProperty
import com.uchuhimo.konf.Spec

class ChatSpecMinecraftRequiredProperty1(private val owner: ConfigSpec, private val name: String?, private val description: String, spec: Spec, superName: String?, superDescription: String, allowUndefined: Boolean) : RequiredProperty<String>(spec, superName, superDescription, allowUndefined)
