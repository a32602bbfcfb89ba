/*
 * Filters 1 to 4 through an action that accepts even numbers, so 2 and 4 are kept.
 */
package dev.kord.cache.map.internal

import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ValueActionFilterFlowTest {
    @Test
    fun `passes on only the values the action accepts, anew on every collection`() = runBlocking {
        val flow = ValueActionFilterFlow(flowOf(1, 2, 3, 4), Action.ValueAction { it as Int % 2 == 0 })
        assertEquals(listOf(2, 4), flow.toList())
        // A second collection must give the same values, so the first one consumes nothing.
        assertEquals(listOf(2, 4), flow.toList())
    }
}
