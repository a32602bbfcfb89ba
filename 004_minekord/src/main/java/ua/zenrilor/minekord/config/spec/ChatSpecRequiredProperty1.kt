/*
 * Declares a required Boolean setting by subclassing konf's RequiredProperty; the superclass gets
 * the last four arguments, and owner, name and description are held privately.
 */
package ua.zenrilor.minekord.config.spec

import com.uchuhimo.konf.ConfigSpec
import com.uchuhimo.konf.RequiredProperty
import com.uchuhimo.konf.Spec

class ChatSpecRequiredProperty1(private val owner: ConfigSpec, private val name: String?, private val description: String, spec: Spec, superName: String?, superDescription: String, allowUndefined: Boolean) : RequiredProperty<Boolean>(spec, superName, superDescription, allowUndefined)
