/*
 * Acts as a one-argument callback that writes into a single shared MutableState, with classId
 * choosing how the incoming value is checked and converted before it is stored. Most branches cast
 * the argument and assign it, or a value derived from it, to state.value. A few branches read
 * state.value back instead, either as a callback to forward to or as a camera provider to release.
 * Because all branches share the one state, the caller must pair each classId with a state whose
 * value type matches what that branch writes or reads.
 */
package io.element.android.libraries.qrcode

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize
import coil3.compose.AsyncImagePainter
import io.element.android.emojibasebindings.Emoji
import io.element.android.features.rageshake.api.screenshot.ImageResult
import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.architecture.merged.SubSamplingImageStateKtCreateImageRegionDecoderInlinedOnDispose
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.matrix.ui.room.address.RoomAddressValidity
import io.element.android.libraries.textcomposer.TextComposerLinkDialogKtItemLambda

/**
 * Several merged single-argument lambdas that update [state]; [classId] selects which one runs.
 */
class QrCodeImageKtStateLambda(
    val state: MutableState<Any?>,
    val classId: Int,
) : Function1<Any?, Any?> {

    /**
     * The suppression covers the unchecked cast of state.value to a function type in branch 6.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        // Selectors 0 to 25 each have their own branch; any other value, including negative ones,
        // falls into the final list branch.
        when (classId) {
            0 -> {
                val size = argument as IntSize
                state.value = size
            }
            1 -> {
                // The argument is only type-checked; any Throwable resets the state to false, and
                // the error itself is dropped.
                argument as Throwable
                state.value = false
            }
            2 -> {
                val error = argument as Throwable
                // Wrapping the error in AsyncAction.Failure lets readers of the state see the
                // failure together with its cause; branches 3 to 5 do the same.
                state.value = AsyncAction.Failure(error)
            }
            3 -> {
                val error = argument as Throwable
                state.value = AsyncAction.Failure(error)
            }
            4 -> {
                val error = argument as Throwable
                state.value = AsyncAction.Failure(error)
            }
            5 -> {
                val error = argument as Throwable
                state.value = AsyncAction.Failure(error)
            }
            6 -> {
                // Here the state holds a callback rather than data: its current value is cast to
                // Function1 and called with the image result, and a non-function value throws
                // ClassCastException.
                val imageResult = argument as ImageResult
                (state.value as Function1<Any?, Any?>).invoke(imageResult)
            }
            7 -> {
                val validity = argument as RoomAddressValidity
                state.value = validity
            }
            8 -> {
                argument as DisposableEffectScope
                // This is the only branch that returns something other than Unit: an object built
                // from the same state is handed back to the caller of the DisposableEffectScope
                // callback.
                return SubSamplingImageStateKtCreateImageRegionDecoderInlinedOnDispose(state, 1)
            }
            9 -> {
                val layout = argument as TextLayoutResult
                state.value = layout
            }
            10 -> {
                argument as AsyncImagePainter.State.Success
                // Only a successful painter state passes the cast; any other state throws, and a
                // success sets the state to false.
                state.value = false
            }
            11 -> {
                val value = argument as Boolean
                state.value = value
            }
            12 -> {
                val value = argument as Boolean
                state.value = value
            }
            13 -> {
                val focusState = argument as FocusState
                // Only the Boolean hasFocus is kept, not the whole FocusState.
                state.value = focusState.hasFocus
            }
            14 -> {
                val value = argument as String
                // Input is cut to at most 64 characters; for example, a 70-character string is
                // stored as its first 64, while shorter strings, including empty ones, are stored
                // unchanged.
                state.value = value.take(64)
            }
            15 -> {
                val size = argument as IntSize
                state.value = size
            }
            16 -> {
                val selected = argument as Emoji
                state.value = selected
            }
            17 -> {
                val selected = argument as Emoji
                state.value = selected
            }
            18 -> {
                val painterState = argument as AsyncImagePainter.State
                // Stores true only when the painter reached Success; loading, error and empty
                // states all give false.
                state.value = painterState is AsyncImagePainter.State.Success
            }
            19 -> {
                val painterState = argument as AsyncImagePainter.State
                state.value = painterState is AsyncImagePainter.State.Success
            }
            20 -> {
                val value = argument as Boolean
                state.value = value
            }
            21 -> {
                argument as PreviewView
                // The PreviewView is only type-checked. If a provider is kept in state, all its
                // use cases are unbound, and then the state is cleared. A second call therefore
                // finds null and only sets null again.
                val processCameraProvider = state.value as ProcessCameraProvider?
                if (processCameraProvider != null) {
                    processCameraProvider.unbindAll()
                }
                state.value = null
            }
            22 -> {
                val value = argument as String
                state.value = value
            }
            23 -> {
                val value = argument as String
                state.value = value
            }
            24 -> {
                val value = argument as String
                state.value = value
            }
            25 -> {
                val value = argument as String
                state.value = value
            }
            else -> {
                val listContent = argument as LazyListScope
                val itemLambda = TextComposerLinkDialogKtItemLambda(state, 2)
                // Adds one item to the list, whose content is a composable lambda wrapping
                // TextComposerLinkDialogKtItemLambda with the same state and selector 2.
                LazyDslKt.item(listContent, composableLambdaInstance(-1319153563, true, itemLambda))
            }
        }
        return Unit
    }
}
