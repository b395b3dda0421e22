package io.element.android.libraries.designsystem.bridge;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

/** Bridge to animation-core's AnimateAsState.kt composables. */
public final class AnimateAsStateKt {
    private AnimateAsStateKt() {
    }

    /** animateFloatAsState(targetValue, animationSpec, label = label); defaults bit 2 and 4 leave the threshold and listener at theirs. */
    public static State<Float> animateFloatAsState(float targetValue, AnimationSpec<Float> animationSpec, String label, Composer composer, int changed, int defaults) {
        return androidx.compose.animation.core.AnimateAsStateKt.animateFloatAsState(targetValue, animationSpec, 0f, label, null, composer, changed, defaults);
    }
}
