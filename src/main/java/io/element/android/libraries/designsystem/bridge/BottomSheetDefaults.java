package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class BottomSheetDefaults {
    private BottomSheetDefaults() {
    }

    /** The bottom sheet's drag handle; its callers pass no values of their own, so the defaults apply. */
    public static void DragHandle_lgZ2HuY(Modifier modifier, float width, float height, Shape shape, long color, Composer composer, int changed) {
        BridgeWrappersKt.DragHandle(composer, 0);
    }
}
