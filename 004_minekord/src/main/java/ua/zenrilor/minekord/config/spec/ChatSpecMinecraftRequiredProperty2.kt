/*
 * Declares a required String setting for konf; the last four arguments go to RequiredProperty, and
 * owner, name and description stay private to this class.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec
import com.uchuhimo.konf.RequiredProperty
import com.uchuhimo.konf.Spec

class ChatSpecMinecraftRequiredProperty2(private val owner: ConfigSpec, private val name: String?, private val description: String, spec: Spec, superName: String?, superDescription: String, allowUndefined: Boolean) : RequiredProperty<String>(spec, superName, superDescription, allowUndefined)
