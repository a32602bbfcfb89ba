package dev.alvitra.core

/**
 * Thrown when an event handler can't be registered.
 */
open class EventHandlerRegistrationException(message: String) : Exception(message)

/**
 * Thrown when an event handler is incomplete, such as one without an action.
 */
class InvalidEventHandlerException(reason: String) : EventHandlerRegistrationException(reason)
