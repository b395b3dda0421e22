package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;

/** The language row of the theme package, for callers in compiled form. */
public final class AppLanguageKt {
    private AppLanguageKt() {
    }

    public static String tr(String pl, String en) {
        return io.element.android.libraries.designsystem.theme.AppLanguageKtKt.tr(pl, en);
    }

    /** Takes the changed flags before the composer, as its callers pass them. */
    public static void AppLanguageItem(int changed, Composer composer) {
        io.element.android.libraries.designsystem.theme.AppLanguageKtKt.AppLanguageItem(composer, changed);
    }
}
