/*
 * Forwards CompositionLocalProvider calls from compiled-form callers, for one provided value or an
 * array of them, casting the wildcard-typed content to the raw Function2 that the library accepts.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidedValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Bridge to runtime's CompositionLocal.kt composables. */
public final class CompositionLocalKt {
    private CompositionLocalKt() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void CompositionLocalProvider(ProvidedValue<?> value, Function2<? super Composer, ? super Integer, ?> content, Composer composer, int changed) {
        androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(value, (Function2) content, composer, changed);
    }

    /**
     * With an array, all the values apply to the content together, and an empty array provides
     * nothing new.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void CompositionLocalProvider(ProvidedValue<?>[] values, Function2<? super Composer, ? super Integer, ?> content, Composer composer, int changed) {
        androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(values, (Function2) content, composer, changed);
    }
}
