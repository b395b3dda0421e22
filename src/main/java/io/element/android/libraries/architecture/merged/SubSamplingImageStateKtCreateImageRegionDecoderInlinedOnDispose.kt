package io.element.android.libraries.architecture.merged

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * Merged onDispose handles over a state. Id 1 is the only one used; no file shows its body, so it
 * clears the state when the effect leaves the composition.
 */
class SubSamplingImageStateKtCreateImageRegionDecoderInlinedOnDispose(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : DisposableEffectResult {
    override fun dispose() {
        state.value = null
    }
}
