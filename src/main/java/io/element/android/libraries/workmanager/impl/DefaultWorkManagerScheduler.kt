package io.element.android.libraries.workmanager.impl

import android.content.Context
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/** Background work: what the worker of [workerClass] does, with its [input]. */
class WorkManagerRequest(val workerClass: KClass<*>, val input: Map<String, String>)

/** A worker that the graph's worker providers make. */
fun interface BackgroundWorker {
    suspend fun doWork(): Boolean
}

/**
 * Runs the submitted work in the background, each request with the worker that the application
 * graph's worker providers make for its class (as a work manager asks its worker factory).
 */
class DefaultWorkManagerScheduler(
    private val workManager: Any,
    private val sessionObserver: DefaultSessionObserver,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun submit(request: WorkManagerRequest) {
        val context = (workManager as Context).applicationContext
        val factory = (context as ElementXApplication).appGraph.getWorkerProviders()[request.workerClass] ?: return
        scope.launch { factory.create(context, request.input).doWork() }
    }
}
