package io.element.android.features.login.impl.beepsec

import androidx.compose.runtime.Composer

/** What the beepsec QR login screen draws. */
class BeepsecQrLoginState

/** The beepsec QR login screen's composables, in the compiled form their callers use. */
object BeepsecQrLoginViewKt {
    /**
     * The screen's content for [state]; [flag] is the screen's remembered switch. No file of this
     * tree describes the screen's layout, so it draws nothing yet.
     */
    @JvmStatic
    fun Content(state: BeepsecQrLoginState, flag: Boolean, composer: Composer, changed: Int) {
    }
}
