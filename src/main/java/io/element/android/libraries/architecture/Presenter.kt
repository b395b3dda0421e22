package io.element.android.libraries.architecture

import androidx.compose.runtime.Composer

/** Turns a screen's inputs into its state; present is a composable in compiled form (explicit composer). */
interface Presenter<State> {
    fun present(composer: Composer, changed: Int): State
}
