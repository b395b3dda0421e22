package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;

/** Bridge to ui's StringResources.android.kt composables. */
public final class StringResources_androidKt {
    public static String stringResource(int id, Composer composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, 0);
    }
}
