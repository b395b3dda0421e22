package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Bridge to material3's ProgressIndicator.kt composables. */
public final class ProgressIndicatorKt {
    private ProgressIndicatorKt() {
    }

    /** An indeterminate circular progress indicator. */
    public static void CircularProgressIndicator(Modifier modifier, Composer composer, int changed) {
        LibraryComposables.PlainCircularProgressIndicator(modifier, composer, changed & 0xe);
    }
}
