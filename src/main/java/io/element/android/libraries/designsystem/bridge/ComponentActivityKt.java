package io.element.android.libraries.designsystem.bridge;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.CompositionContext;

import kotlin.jvm.functions.Function2;

/** Bridge to activity-compose's ComponentActivity.kt. */
public final class ComponentActivityKt {
    private ComponentActivityKt() {
    }

    /** Sets the activity's content to a composable lambda in compiled form. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setContent(ComponentActivity activity, CompositionContext parent, Function2 content) {
        androidx.activity.compose.ComponentActivityKt.setContent(activity, parent, content);
    }
}
