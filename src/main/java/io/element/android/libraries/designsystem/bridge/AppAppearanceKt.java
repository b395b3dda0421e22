package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;

/** The accent row of the theme package, for callers in compiled form. */
public final class AppAppearanceKt {
    private AppAppearanceKt() {
    }

    /** Takes the changed flags before the composer, as its callers pass them. */
    public static void AccentColorItem(int changed, Composer composer) {
        io.element.android.libraries.designsystem.theme.AppAppearanceKt.AccentColorItem(composer, changed);
    }
}
