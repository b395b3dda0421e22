/*
 * Lets compiled-form callers reach AnimatedContent with loosely typed arguments, casting the
 * transition spec and the content to the function types the library takes before forwarding the
 * call.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.ContentTransform;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** Bridge to animation's AnimatedContent.kt composables. */
public final class AnimatedContentKt {
    private AnimatedContentKt() {
    }

    /** The content is a composable lambda taking (scope, state, composer, changed). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <S> void AnimatedContent(S targetState, Modifier modifier, Function1 transitionSpec, Alignment contentAlignment, String label,
            Function1 contentKey, Object content,
            Composer composer, int changed, int defaults) {
        // The casts are not checked here: transitionSpec must map the transition scope to a
        // ContentTransform, and content must take scope, state, composer and changed flags, or the
        // call fails when the library invokes them.
        androidx.compose.animation.AnimatedContentKt.AnimatedContent(targetState, modifier,
                (Function1<? super AnimatedContentTransitionScope<S>, ContentTransform>) transitionSpec, contentAlignment, label,
                contentKey, (Function4<? super AnimatedContentScope, ? super S, ? super Composer, ? super Integer, Unit>) content, composer, changed, defaults);
    }
}
