package io.element.android.call.ui

import kotlinx.coroutines.Job

/** A pending job that a later event may cancel. */
class JobRef {
    var job: Job? = null

    fun cancel() {
        job?.cancel()
        job = null
    }
}
