package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Bridge to runtime's Effects.kt composables. */
public final class EffectsKt {
    public static void LaunchedEffect(Object key1, Function2<? super CoroutineScope, ? super Continuation<? super kotlin.Unit>, ?> block, Composer composer, int changed) {
        androidx.compose.runtime.EffectsKt.LaunchedEffect(key1, block, composer, changed);
    }

    public static CoroutineScope rememberCoroutineScope(Composer composer) {
        return BridgeWrappersKt.RememberCoroutineScope(composer, 0);
    }
}
