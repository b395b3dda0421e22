package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;

/** The accent row of the theme package, for callers in compiled form. */
public final class AppAppearanceKt {
    private AppAppearanceKt() {
    }

    /** Takes the changed flags before the composer, as its callers pass them. */
    public static void AccentColorItem(int changed, Composer composer) {
        io.element.android.libraries.designsystem.theme.AppAppearanceKt.AccentColorItem(composer, changed);
    }

    /** A dialog's action; defaults bit 2 leaves it not destructive. */
    public static void DialogAction(String text, Function0 onClick, boolean destructive, Composer composer, int changed, int defaults) {
        io.element.android.libraries.designsystem.theme.AppAppearanceKt.DialogAction(text, onClick, destructive, composer, changed, defaults);
    }
}
