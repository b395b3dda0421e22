/*
 * Forwards LifecycleStartEffect from Java to the lifecycle-runtime-compose function, adding the
 * defaults argument that its compiled form takes.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.functions.Function1;

/** Bridge to lifecycle-runtime-compose's LifecycleEffect.kt composables. */
public final class LifecycleEffectKt {
    private LifecycleEffectKt() {
    }

    public static void LifecycleStartEffect(Object key1, Object key2, LifecycleOwner lifecycleOwner, Function1 effects, Composer composer, int changed) {
        // The trailing 0 is the defaults mask, so no argument falls back to its default and
        // lifecycleOwner must be given.
        androidx.lifecycle.compose.LifecycleEffectKt.LifecycleStartEffect(key1, key2, lifecycleOwner, effects, composer, changed, 0);
    }
}
