/*
 * Calls QrCodeImageKtStateLambda on plain MutableState objects, with no Android runtime or
 * composition, and checks what each numbered branch writes into its state. Branch 14 cuts text to
 * 64 characters, and branch 2 wraps a throwable in AsyncAction.Failure. Branch 18 turns an empty
 * image state into false, and branch 8 returns a disposable handle that clears the state only once
 * disposed.
 */
package io.element.android.libraries.qrcode

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import coil3.compose.AsyncImagePainter
import io.element.android.libraries.architecture.AsyncAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StateLambdaTest {
    /**
     * Typed as Any? so one helper serves branches that store strings, actions, flags and objects.
     */
    private fun state(value: Any?): MutableState<Any?> = mutableStateOf(value)

    @Test
    fun `the setters store what their branch makes of the argument`() {
        val text = state(null)
        // 100 characters come out as the first 64; short, at 5, is kept whole.
        QrCodeImageKtStateLambda(text, 14)("x".repeat(100))
        assertEquals("x".repeat(64), text.value)
        QrCodeImageKtStateLambda(text, 14)("short")
        assertEquals("short", text.value)

        val error = IllegalStateException("boom")
        val action = state(null)
        QrCodeImageKtStateLambda(action, 2)(error)
        assertEquals(AsyncAction.Failure(error), action.value)

        val loaded = state(true)
        QrCodeImageKtStateLambda(loaded, 18)(AsyncImagePainter.State.Empty)
        assertEquals(false, loaded.value)

        val held = state("decoder")
        // The scope is built directly, and the result is cast so the test can dispose it the way a
        // composition would on leaving.
        val handle = QrCodeImageKtStateLambda(held, 8)(androidx.compose.runtime.DisposableEffectScope()) as DisposableEffectResult
        assertEquals("decoder", held.value)
        handle.dispose()
        assertNull(held.value)
    }
}
