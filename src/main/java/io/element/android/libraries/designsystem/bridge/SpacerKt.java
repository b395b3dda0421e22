/*
 * Gives Java callers foundation-layout's Spacer, which takes the size its modifier sets and draws
 * nothing.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Bridge to foundation-layout's Spacer.kt composable. */
public final class SpacerKt {
    private SpacerKt() {
    }

    public static void Spacer(Modifier modifier, Composer composer, int changed) {
        androidx.compose.foundation.layout.SpacerKt.Spacer(modifier, composer, changed);
    }
}
