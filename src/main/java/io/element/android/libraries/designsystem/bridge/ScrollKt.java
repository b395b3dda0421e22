package io.element.android.libraries.designsystem.bridge;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;

/** Bridge to foundation's Scroll.kt composables. */
public final class ScrollKt {
    private ScrollKt() {
    }

    /** A scroll state that starts at the top (the initial position left at its default). */
    public static ScrollState rememberScrollState(Composer composer) {
        return androidx.compose.foundation.ScrollKt.rememberScrollState(0, composer, 0, 1);
    }
}
