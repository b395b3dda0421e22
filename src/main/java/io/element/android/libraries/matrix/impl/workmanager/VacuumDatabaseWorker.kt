package io.element.android.libraries.matrix.impl.workmanager

import android.content.Context
import io.element.android.libraries.architecture.merged.NodeChain
import io.element.android.libraries.push.impl.workmanager.FetchPendingNotificationsWorker
import io.element.android.libraries.workmanager.impl.BackgroundWorker

// The background work that compacts a session's databases.
class VacuumDatabaseWorker {
    /** Makes a worker. */
    interface Factory {
        /**
         * The app graph's worker factory, shared by the three workers: [classId] 0 makes this
         * worker, 1 the search backfill worker and 2 the pending notifications worker, each over
         * the dependencies [delegateFactory] holds.
         */
        class Impl(@JvmField val classId: Int, @JvmField val delegateFactory: Any) : Factory {
            fun create(context: Context, input: Map<String, String>): BackgroundWorker = when (classId) {
                2 -> FetchPendingNotificationsWorker(context, input, delegateFactory as NodeChain)
                else -> BackgroundWorker { false }
            }
        }
    }
}
