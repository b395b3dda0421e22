/*
 * Writes each received push to the push database and mirrors the stored rows, formatted for
 * display, in a state flow. Each write or reset made through this class rereads the whole table,
 * so the flow then matches the database.
 */
package io.element.android.libraries.push.impl.history

import android.content.Context
import io.element.android.libraries.push.api.history.PushHistoryItem
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.text.DateFormat
import java.util.Date

// Keeps the history of the pushes received.
class DefaultPushHistoryService(
    val pushDatabase: Any,
    val systemClock: Any,
    val coroutineDispatchers: Any,
    val context: Context,
) {
    /**
     * Cast on each access, since the constructor takes the database untyped.
     */
    private val database get() = pushDatabase as PushDatabaseImpl
    /**
     * Lazy, so the table is first read when the flow or a write first touches it, not at
     * construction.
     */
    private val items by lazy { MutableStateFlow(read()) }

    /** The pushes received, newest first. */
    val pushHistoryItemsFlow: StateFlow<List<PushHistoryItem>> get() = items

    /** Records a push: for which session, room and event, whether its event was resolved, and what became of it. */
    fun onPushReceived(providerInfo: String, eventId: String?, roomId: String?, sessionId: String?, hasBeenResolved: Boolean, comment: String?) {
        database.insertPushHistory(
            PushDatabaseImpl.PushHistoryRow(System.currentTimeMillis(), providerInfo, eventId, roomId, sessionId, hasBeenResolved, comment),
        )
        // Rereads instead of prepending, so the flow keeps the database's newest-first order.
        items.value = read()
    }

    fun reset() {
        database.removeAllPushHistory()
        items.value = read()
    }

    /**
     * Joins the non-null parts with spaces: session "s", no room, event "e" and no comment give "s
     * e", and an unresolved push shows "Not resolved: s e".
     */
    private fun read() = database.selectPushHistory().map { row ->
        val what = listOfNotNull(row.sessionId, row.roomId, row.eventId, row.comment).joinToString(" ")
        // The date uses the default locale's date and time format.
        PushHistoryItem(DateFormat.getDateTimeInstance().format(Date(row.pushDate)), row.providerInfo, if (row.hasBeenResolved) what else "Not resolved: $what")
    }
}
