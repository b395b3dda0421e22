/*
 * Shows the QR code scan screen: a full-size camera view that passes each code it reads to
 * onScanned, and a back button that calls onBackClick. Both sit inside a box that takes the
 * caller's modifier.
 */
package io.element.android.features.login.impl.screens.qrcode.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.qrcode.QrCodeCameraViewKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The QrCodeScanView composable in the form that compiled-form callers use. */
public final class QrCodeScanViewKt {
    private QrCodeScanViewKt() {
    }

    /** The QR code scan screen: the camera hands each code it reads to onScanned; back leaves it. */
    public static void QrCodeScanView(QrCodeScanState state, Function0 onBackClick, Function1 onScanned, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1971587059);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                // The camera fills the box and receives onScanned unchanged. In QrCodeScanNode
                // this is the state's event sink, which takes each code as a ByteArray.
                QrCodeCameraViewKt.QrCodeCameraView(0, inner, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), onScanned, true);
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // Registers a lambda holding these same arguments and changed, so the runtime can call
            // the view again when it recomposes.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onBackClick, onScanned, modifier, changed, 21));
        }
    }
}
