/*
 * Pointer input handler that picks one of three gesture loops by classId. It reuses two untyped
 * fields whose real types depend on the branch. Each branch casts the fields back and suspends for
 * as long as its gesture routine runs.
 */
package io.element.android.call.ui

import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.detectDownAndDragGesturesWithObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Pointer input handler whose gesture detection is selected by [classId].
 */
internal class CallStageGestureHandler(
    private val classId: Int,
    private val downStoppedScroll: Any,
    private val scrollable: Any,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        val p1 = this
        when (classId) {
            0 -> {
                // awaitEachGesture runs scrollGesture once per gesture and waits for all pointers
                // to lift before starting the next. The same BooleanRef object is passed every
                // time, so its value carries from one gesture to the next.
                p1.awaitEachGesture {
                    scrollGesture(downStoppedScroll as BooleanRef, scrollable as ScrollableState)
                }
            }
            1 -> {
                // Foundation's own non-touch transform gestures (its TransformableNode's mouse
                // and trackpad handler), merged here by the optimizer. Foundation builds and runs
                // its own copy; nothing in the app constructs this branch. Its body read the
                // node's private channel and called the private detectNonTouchGestures, which no
                // code outside foundation compiles against, so that copy is not built here.
            }
            else -> {
                // coroutineScope makes invoke wait until every coroutine started in that scope
                // completes, and cancels them together if one fails.
                coroutineScope {
                    dragSelectionGesture(
                        pointerInputScope = p1,
                        textDragObserver = downStoppedScroll as TextDragObserver,
                        manager = scrollable as TextFieldSelectionManager
                    )
                }
            }
        }
    }
}

/**
 * Records in [downStoppedScroll] whether this gesture's first down came while the stage was
 * scrolling: that down only stops the scroll, so its up is consumed before the tiles see a tap.
 */
private suspend fun AwaitPointerEventScope.scrollGesture(downStoppedScroll: BooleanRef, scrollable: ScrollableState) {
    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    downStoppedScroll.element = scrollable.isScrollInProgress
    if (downStoppedScroll.element) {
        waitForUpOrCancellation(PointerEventPass.Initial)?.consume()
    }
}

/** Foundation's text cursor handle gestures: drags go to [textDragObserver], a tap shows the toolbar. */
private fun CoroutineScope.dragSelectionGesture(
    pointerInputScope: PointerInputScope,
    textDragObserver: TextDragObserver,
    manager: TextFieldSelectionManager,
) {
    launch { pointerInputScope.detectDownAndDragGesturesWithObserver(textDragObserver) }
    launch { pointerInputScope.detectTapGestures(onTap = { manager.showSelectionToolbar() }) }
}
