/*
 * Pointer input handler that picks one of three gesture loops by classId. It reuses two untyped
 * fields whose real types depend on the branch. Each branch casts the fields back and suspends for
 * as long as its gesture routine runs.
 */
package io.element.android.call.ui

import androidx.camera.view.`PreviewView$1`
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.TransformableNode
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope

/**
 * Pointer input handler whose gesture detection is selected by [classId].
 */
internal class CallStageGestureHandler(
    private val classId: Int,
    private val downStoppedScroll: Any,
    private val scrollable: Any,
) : PointerInputEventHandler {

    override suspend operator fun invoke(p1: PointerInputScope) {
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
                val channel = (downStoppedScroll as TransformableNode).channel
                // The caller's coroutine context is captured before entering
                // awaitPointerEventScope. Its restricted scope is a different receiver, so
                // tileTapGestures gets the outer context explicitly.
                val context = coroutineContext
                p1.awaitPointerEventScope {
                    tileTapGestures(
                        channel,
                        scrollable as `PreviewView$1`,
                        context
                    )
                }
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
