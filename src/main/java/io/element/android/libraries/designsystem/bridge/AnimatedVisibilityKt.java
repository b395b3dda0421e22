/*
 * Forwards AnimatedVisibility calls from compiled-form callers to Compose's animation library
 * through three overloads: one driven by a boolean, one by a transition state, and one with a
 * ComposableLambda as content.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Bridge to animation's AnimatedVisibility.kt composables. */
public final class AnimatedVisibilityKt {
    /**
     * Shows the content while visible is true, animating it in with enter and out with exit;
     * arguments and flags pass through unchanged.
     */
    public static void AnimatedVisibility(boolean visible, Modifier modifier, EnterTransition enter, ExitTransition exit, String label, Function3<? super AnimatedVisibilityScope, ? super Composer, ? super Integer, Unit> content, Composer composer, int changed, int defaults) {
        androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(visible, modifier, enter, exit, label, content, composer, changed, defaults);
    }

    /**
     * Follows visibleState instead of a boolean, so the caller can read the transition's current
     * and target values.
     */
    public static void AnimatedVisibility(MutableTransitionState<Boolean> visibleState, Modifier modifier, EnterTransition enter, ExitTransition exit, String label, Function3<? super AnimatedVisibilityScope, ? super Composer, ? super Integer, Unit> content, Composer composer, int changed, int defaults) {
        androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(visibleState, modifier, enter, exit, label, content, composer, changed, defaults);
    }

    /** With a composable lambda as content (Kotlin can't cast it to its three-argument form). */
    @SuppressWarnings("unchecked")
    public static void AnimatedVisibility(boolean visible, Modifier modifier, EnterTransition enter, ExitTransition exit, String label, ComposableLambda content, Composer composer, int changed, int defaults) {
        // The detour through Object lets the compiler accept the cast whatever ComposableLambda's
        // own type parameters are; the lambda must still take scope, composer and changed flags.
        androidx.compose.animation.AnimatedVisibilityKt.AnimatedVisibility(visible, modifier, enter, exit, label, (Function3<? super AnimatedVisibilityScope, ? super Composer, ? super Integer, Unit>) (Object) content, composer, changed, defaults);
    }
}
