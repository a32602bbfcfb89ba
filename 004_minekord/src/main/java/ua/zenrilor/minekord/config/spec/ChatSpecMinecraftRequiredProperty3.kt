/*
 * Declares a required setting whose value type is Int, not String; spec, superName,
 * superDescription and allowUndefined go to konf's RequiredProperty constructor.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec
import com.uchuhimo.konf.RequiredProperty
import com.uchuhimo.konf.Spec

class ChatSpecMinecraftRequiredProperty3(private val owner: ConfigSpec, private val name: String?, private val description: String, spec: Spec, superName: String?, superDescription: String, allowUndefined: Boolean) : RequiredProperty<Int>(spec, superName, superDescription, allowUndefined)
