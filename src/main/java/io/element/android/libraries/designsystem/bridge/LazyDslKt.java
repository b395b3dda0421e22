package io.element.android.libraries.designsystem.bridge;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Bridge to foundation's LazyDsl.kt composables. */
public final class LazyDslKt {
    private LazyDslKt() {
    }

    /** A lazy column with the given modifier, state and layout direction; the other parameters at their defaults. */
    public static void LazyColumn(Modifier modifier, LazyListState state, boolean reverseLayout, Function1<? super LazyListScope, Unit> content, Composer composer) {
        androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(modifier, state, null, reverseLayout, null, null, null, false, null, content, composer, 0, 0b111110100);
    }
}
