/*
 * Who may read a room's history; Custom keeps a value as its raw string.
 */
package org.gallarel.rustcomponents.sdk

sealed class HistoryVisibility {
    object Invited : HistoryVisibility()
    object Joined : HistoryVisibility()
    object Shared : HistoryVisibility()
    object WorldReadable : HistoryVisibility()
    data class Custom(val `repr`: String) : HistoryVisibility()

    companion object
}
