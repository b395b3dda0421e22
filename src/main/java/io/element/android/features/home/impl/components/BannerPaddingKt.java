package io.element.android.features.home.impl.components;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import io.element.android.features.home.impl.model.RoomListRoomSummary;

/** The room list's row parts in the form that compiled-form callers use. */
public final class BannerPaddingKt {
    private BannerPaddingKt() {
    }

    public static void MessagePreviewAndIndicatorRow(RoomListRoomSummary room, boolean showPreview, boolean showIndicator, Modifier modifier, Composer composer, int changed) {
        MessagePreviewAndIndicatorRowComposable.MessagePreviewAndIndicatorRow(room.getLatestEvent(), showPreview, showIndicator, modifier, composer, changed);
    }
}
