/*
 * Forwards BoxWithConstraints calls from compiled-form callers, passing alignment, min-constraint
 * propagation and Compose flags unchanged.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

/** Bridge to foundation-layout's BoxWithConstraints.kt. */
public final class BoxWithConstraintsKt {
    public static void BoxWithConstraints(Modifier modifier, Alignment contentAlignment, boolean propagateMinConstraints, Object content, Composer composer, int changed, int defaults) {
        // The content arrives as Object and is cast to a raw Function3, so it must take the
        // constraints scope, a composer and flags.
        androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(modifier, contentAlignment, propagateMinConstraints, (Function3) content, composer, changed, defaults);
    }
}
