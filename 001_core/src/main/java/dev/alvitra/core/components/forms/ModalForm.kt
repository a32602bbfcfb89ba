package dev.alvitra.core.components.forms

/**
 * A modal form that a component may open; a button that opens none is typed with this base.
 */
open class ModalForm
