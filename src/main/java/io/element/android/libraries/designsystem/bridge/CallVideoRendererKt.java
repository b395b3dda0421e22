/*
 * Lets compiled-form callers draw a call's video by forwarding the flow, mirroring, frame counter,
 * size callback and fill fraction to the call module's renderer.
 */
package io.element.android.libraries.designsystem.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import io.element.android.call.ui.TileFrameCounter;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/** The call's video renderer (a source-form composable), for callers in compiled form. */
public final class CallVideoRendererKt {
    private CallVideoRendererKt() {
    }

    /**
     * The flow and the callback are raw types, so their element types are not checked here.
     */
    public static void CallVideoRenderer(Flow flow, boolean mirror, Modifier modifier, TileFrameCounter counter, Function1 onVideoSizeChange,
            float fillFraction, Composer composer, int changed, int defaults) {
        io.element.android.call.ui.video.CallVideoRendererKt.CallVideoRenderer(flow, mirror, modifier, counter, onVideoSizeChange, fillFraction,
                composer, changed, defaults);
    }
}
