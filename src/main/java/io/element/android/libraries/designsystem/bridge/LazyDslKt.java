package io.element.android.libraries.designsystem.bridge;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.internal.ComposableLambda;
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

    /** A lazy column with all its parameters, as compiled-form callers pass them. */
    public static void LazyColumn(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout, Arrangement.Vertical verticalArrangement,
            Alignment.Horizontal horizontalAlignment, FlingBehavior flingBehavior, boolean userScrollEnabled, OverscrollEffect overscrollEffect,
            Function1<? super LazyListScope, Unit> content, Composer composer, int changed, int defaults) {
        androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment,
                flingBehavior, userScrollEnabled, overscrollEffect, content, composer, changed, defaults);
    }

    /** A lazy row with the given modifier; the other parameters at their defaults. */
    public static void LazyRow(Modifier modifier, Function1<? super LazyListScope, Unit> content, Composer composer) {
        androidx.compose.foundation.lazy.LazyDslKt.LazyRow(modifier, null, null, false, null, null, null, false, null, content, composer, 0, 0b111111110);
    }

    /** LazyListScope.items with a composable lambda as the item content. */
    public static void items(LazyListScope scope, int count, Function1 key, Function1 contentType, ComposableLambda itemContent) {
        scope.items(count, key, contentType, (kotlin.jvm.functions.Function4) itemContent);
    }

    /** LazyListScope.item with a composable lambda as the item content. */
    public static void item(LazyListScope scope, ComposableLambda content) {
        scope.item(null, null, (kotlin.jvm.functions.Function3) content);
    }
}
