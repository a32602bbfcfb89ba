/*
 * Defines a required String setting for konf: the last four constructor arguments go to
 * RequiredProperty, while owner, name and description stay as private fields.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec
import com.uchuhimo.konf.RequiredProperty
import com.uchuhimo.konf.Spec

class ChatSpecDiscordRequiredProperty5(private val owner: ConfigSpec, private val name: String?, private val description: String, spec: Spec, superName: String?, superDescription: String, allowUndefined: Boolean) : RequiredProperty<String>(spec, superName, superDescription, allowUndefined)
