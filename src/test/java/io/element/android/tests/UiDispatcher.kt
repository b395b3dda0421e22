package io.element.android.tests

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Compose's main-thread dispatcher is made once per test JVM. When an earlier test ends with its
 * dispatch still posted, Robolectric drops that task on reset and the dispatcher thinks it is
 * still scheduled, so coroutines, effects and frames never run again. This clears those marks and
 * schedules the dispatcher anew.
 */
fun restartUiDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
        AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
    }
    dispatcher.dispatch(EmptyCoroutineContext) {}
}
