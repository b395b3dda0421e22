package io.element.android.libraries.designsystem.bridge;

import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/** Bridge to material3's SegmentedButton.kt composables. */
public final class SegmentedButtonKt {
    private SegmentedButtonKt() {
    }

    /** The segmented button's icon: activeContent while active; the inactive content at its default. */
    @SuppressWarnings("unchecked")
    public static void Icon(SegmentedButtonDefaults defaults, boolean active, Function2 activeContent, Composer composer, int changed) {
        defaults.Icon(active, activeContent, null, composer, changed, 4);
    }
}
