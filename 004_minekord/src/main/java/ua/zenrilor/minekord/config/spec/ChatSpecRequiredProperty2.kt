/*
 * Declares a required setting typed Boolean for konf; spec, superName, superDescription and
 * allowUndefined go to RequiredProperty, and owner, name and description stay private.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec
import com.uchuhimo.konf.RequiredProperty
import com.uchuhimo.konf.Spec

class ChatSpecRequiredProperty2(private val owner: ConfigSpec, private val name: String?, private val description: String, spec: Spec, superName: String?, superDescription: String, allowUndefined: Boolean) : RequiredProperty<Boolean>(spec, superName, superDescription, allowUndefined)
