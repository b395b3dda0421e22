package io.element.android.appnav.root

import io.element.android.call.impl.DefaultElementCallController
import io.element.android.services.apperror.impl.AppErrorState

/**
 * The state of the root screen, made by the root presenter: whether to offer a report of the last
 * crash, the rageshake detection, the app error shown now (null when there is none), and the app's
 * call controller, whose call is shown over the app (null where the app has none).
 */
class RootState(
    val crashDetectionState: CrashDetectionState,
    val rageshakeDetectionState: RageshakeDetectionState,
    val errorState: AppErrorState?,
    val call: DefaultElementCallController? = null,
)

/** Whether the app (named [appName]) crashed last time; [resetAppHasCrashed] makes the crash data store forget it. */
class CrashDetectionState(val appName: String, val crashDetected: Boolean, val resetAppHasCrashed: () -> Unit)

/**
 * The rageshake detection: a screenshot is to be taken after a shake ([takeScreenshot]), then the
 * prompt shown ([showDialog]). [eventSink] takes the RageshakeDetectionEvents and the ImageResult
 * of the screenshot.
 */
class RageshakeDetectionState(val takeScreenshot: Boolean, val showDialog: Boolean, val eventSink: (Any?) -> Unit)
