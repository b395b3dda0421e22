package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;

public final class WindowInsetsHolder {
    private WindowInsetsHolder() {
    }

    /** The window insets of the view that hosts the composition. */
    public static androidx.compose.foundation.layout.WindowInsetsHolder current(Composer composer) {
        return androidx.compose.foundation.layout.WindowInsetsHolder.Companion.current(composer, 0);
    }
}
