/*
 * Gives compiled-form callers LaunchedEffect and DisposableEffect keyed on one object, plus a
 * remembered coroutine scope that goes through a Kotlin wrapper because the library function is
 * inline.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Bridge to runtime's Effects.kt composables. */
public final class EffectsKt {
    /**
     * The block runs in a coroutine that is cancelled and restarted whenever key1 changes, and
     * cancelled when the effect leaves the composition.
     */
    public static void LaunchedEffect(Object key1, Function2<? super CoroutineScope, ? super Continuation<? super kotlin.Unit>, ?> block, Composer composer, int changed) {
        androidx.compose.runtime.EffectsKt.LaunchedEffect(key1, block, composer, changed);
    }

    public static void DisposableEffect(Object key1, Function1<? super DisposableEffectScope, ? extends DisposableEffectResult> effect, Composer composer, int changed) {
        androidx.compose.runtime.EffectsKt.DisposableEffect(key1, effect, composer, changed);
    }

    public static CoroutineScope rememberCoroutineScope(Composer composer) {
        return BridgeWrappersKt.RememberCoroutineScope(composer, 0);
    }
}
