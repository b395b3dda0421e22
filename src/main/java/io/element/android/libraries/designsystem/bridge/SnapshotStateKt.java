package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlinx.coroutines.flow.Flow;

/** Bridge to runtime's SnapshotState.kt composables. */
public final class SnapshotStateKt {
    private SnapshotStateKt() {
    }

    /** The flow's latest value, [initial] until it emits; the collection context is left at its default. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static State collectAsState(Flow flow, Object initial, Composer composer, int changed, int defaults) {
        return androidx.compose.runtime.SnapshotStateKt.collectAsState(flow, initial, null, composer, changed, defaults);
    }
}
