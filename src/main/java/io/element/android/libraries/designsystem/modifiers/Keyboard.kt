/*
 * Compose modifier extensions for keyboard and focus handling: a Menu-key callback, scrolling a
 * focused field into view when the soft keyboard appears, clearing focus on any press, a padded
 * rounded click target, and moving focus with Tab or Enter. Each one chains onto its receiver and
 * returns the result. Two of them act on a FocusManager the caller passes in.
 */
package io.element.android.libraries.designsystem.modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

fun Modifier.onKeyboardContextMenuAction(
    callback: (() -> Unit)?,
): Modifier {
    // With a null callback, the empty Modifier is chained, which adds nothing. Otherwise only a
    // Menu key-up is consumed, so key-down and every other key keep propagating.
    return this.then(
        if (callback != null) {
            Modifier.onKeyEvent { event ->
                if (event.key == Key.Menu && event.type == KeyEventType.KeyUp) {
                    callback()
                    true
                } else {
                    false
                }
            }
        } else {
            Modifier
        }
    )
}

// Brings the component into view once the keyboard is shown while it has focus.
@Composable
@OptIn(ExperimentalLayoutApi::class)
fun Modifier.bringIntoViewOnImeVisible(): Modifier {
    val requester = remember { BringIntoViewRequester() }
    val expectingShow = remember { mutableStateOf(false) }

    val imeVisible = WindowInsets.isImeVisible
    // The effect restarts whenever IME visibility or the flag changes. Clearing the flag after
    // scrolling makes it fire once per focus gain, not again when the keyboard hides and reappears
    // while focus stays.
    LaunchedEffect(imeVisible, expectingShow.value) {
        if (imeVisible && expectingShow.value) {
            requester.bringIntoView()
            expectingShow.value = false
        }
    }

    return bringIntoViewRequester(requester).onFocusChanged { expectingShow.value = it.hasFocus }
}

fun Modifier.clearFocusOnTap(focusOwner: FocusManager): Modifier {
    // The Unit key means the detector is never restarted. Focus is forced clear on press, before
    // release, and tryAwaitRelease only waits for the press to end.
    return this.pointerInput(Unit) {
        detectTapGestures(onPress = {
            focusOwner.clearFocus(true)
            tryAwaitRelease()
        })
    }
}

fun Modifier.niceClickable(onClick: () -> Unit): Modifier {
    // Clipping before clickable keeps the ripple inside the 4dp rounded corners. Padding after
    // clickable lies inside the clickable area, which widens the tap target by 4dp on each side.
    return this
        .clip(RoundedCornerShape(4.dp))
        .clickable { onClick() }
        .padding(horizontal = 4.dp)
}

fun Modifier.onTabOrEnterKeyFocusNext(owner: FocusManager): Modifier {
    return this
        .onPreviewKeyEvent {
            when (it.type) {
                // Only KeyDown is handled, and a key is consumed only when moveFocus reports a
                // move. So Enter at the last field, and every KeyUp, still reach the child.
                KeyEventType.KeyDown -> when (it.key) {
                    Key.Tab -> {
                        owner.moveFocus(
                            if (it.isShiftPressed) FocusDirection.Previous
                            else FocusDirection.Next
                        )
                    }
                    Key.Enter -> {
                        owner.moveFocus(
                            FocusDirection.Next
                        )
                    }
                    else -> false

                }.let { consumed -> if (consumed) return@onPreviewKeyEvent true }
            }

            return@onPreviewKeyEvent false
        }
}
