package io.element.android.libraries.designsystem.bridge;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** Bridge to foundation's Pager.kt composables. */
public final class PagerKt {
    private PagerKt() {
    }

    /** HorizontalPager(state, modifier, key = key) { page -> pageContent(page) }; pageContent is the (PagerScope, page, Composer, changed) page. */
    public static void HorizontalPager(PagerState state, Modifier modifier, Function1 key, Object pageContent, Composer composer, int changed) {
        BridgeWrappersKt.HorizontalPagerWithContent(state, modifier, key, (Function4) pageContent, composer, changed);
    }
}
