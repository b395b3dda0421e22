/*
 * Forwards BackButton calls from the bridge package to the design system's back button component,
 * passing every argument and Compose flag unchanged.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function0;

public final class BackButtonKt {
    /**
     * The constructor is private because the class only holds the static forwarder.
     */
    private BackButtonKt() {
    }

    public static void BackButton(Function0 onClick, Modifier modifier, ImageVector imageVector, String contentDescription, boolean enabled, Composer composer, int changed, int defaults) {
        io.element.android.libraries.designsystem.components.button.BackButtonKt.BackButton(onClick, modifier, imageVector, contentDescription, enabled, composer, changed, defaults);
    }
}
