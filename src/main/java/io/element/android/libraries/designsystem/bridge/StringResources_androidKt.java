/*
 * Looks up string resources from Java during composition, either plain or formatted with
 * arguments.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;

public final class StringResources_androidKt {
    private StringResources_androidKt() {
    }

    public static String stringResource(int id, Composer composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, composer, 0);
    }

    /**
     * formatArgs fill the resource's placeholders in order, as String.format does; changed is
     * fixed at 0.
     */
    public static String stringResource(int id, Object[] formatArgs, Composer composer) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, formatArgs, composer, 0);
    }
}
