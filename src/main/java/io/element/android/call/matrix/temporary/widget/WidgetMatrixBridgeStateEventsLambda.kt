/*
 * Runs one of two two-argument suspend transforms picked by r8ClassId, casting its arguments to
 * the types each branch expects.
 */
package io.element.android.call.matrix.temporary.widget

import io.element.android.libraries.matrix.api.roomdirectory.RoomDirectoryList.SearchResult

class WidgetMatrixBridgeStateEventsLambda(
    // Selects which of the merged lambdas this instance runs
    private val r8ClassId: Int,
) {
    suspend fun invoke(t1: Any?, t2: Any?): Any? {
        when (r8ClassId) {
            0 -> {
                val stateEventMap = t1 as Map<*, *>
                val isReady = t2 as Boolean
                // Passes the map through when the flag is true and yields null otherwise.
                return if (isReady) stateEventMap else null
            }

            else -> {
                // Arguments are swapped here: t2 becomes the list and t1 the flag. A value of
                // another type fails the cast.
                return SearchResult(t2 as List<Nothing>, t1 as Boolean)
            }
        }
    }
}
