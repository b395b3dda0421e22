/*
 * Shows the QR scanning screen of linking a new device: a camera preview inside a
 * camera-permission view, with a back button on top. View makes the camera permission presenter on
 * its first run, keeps it in a field for later recompositions, and presents its PermissionsState
 * on every pass. Each scanned code goes as bytes to the presenter's onQrCodeScanned. The back
 * lambda calls navigateUp.
 */
package io.element.android.features.linknewdevice.impl.screens.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import androidx.compose.foundation.layout.SizeKt;
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.permissions.api.PermissionsPresenter;
import io.element.android.libraries.permissions.api.PermissionsState;
import io.element.android.libraries.permissions.api.PermissionsViewKt;
import io.element.android.libraries.qrcode.QrCodeCameraViewKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.x.R;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import java.util.List;

/** Node of the scan qr code screen: it holds the dependencies its factory hands it. */
public final class ScanQrCodeNode extends Node {
    /**
     * Typed Object and cast to LeaveSpacePresenter only inside the scan callback, so its type is
     * first checked when a code is scanned, not at construction.
     */
    private final Object presenter;
    /**
     * Null until the first View call. It is built there because making it needs a Composer, and it
     * is then reused across recompositions.
     */
    private PermissionsPresenter cameraPermissions;

    public ScanQrCodeNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (11) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1860393477);
        // When the low two bits of changed are 2 (no parameter changed) and the composer allows
        // skipping, the body is skipped and skipToGroupEnd keeps the previous content.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The camera, inside the camera permission's view, under the back button; a scanned
            // code goes through the presenter to the desktop handler.
            if (cameraPermissions == null) {
                cameraPermissions = QrCodeScanNode.cameraPermissionsPresenter(c);
            }
            // Presented on every pass, not only the first. PermissionsView gets this state
            // together with the rationale title, the rationale message and the camera content.
            PermissionsState permissions = (PermissionsState) cameraPermissions.present(c);
            PermissionsViewKt.PermissionsView(permissions, modifier, StringResources_androidKt.stringResource(R.string.qr_scan_camera_rationale_title, c),
                    StringResources_androidKt.stringResource(R.string.qr_scan_camera_rationale_message, c), (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                BoxKt.Box(Modifier.Companion, (Function2<Composer, Integer, Unit>) (box, boxChanged) -> {
                    // The camera fills the Box. Each code it reports arrives as a byte array and
                    // is passed unchanged to the presenter.
                    QrCodeCameraViewKt.QrCodeCameraView(0, box, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), (Function1) code -> {
                        ((LeaveSpacePresenter) presenter).onQrCodeScanned((byte[]) code);
                        return Unit.INSTANCE;
                    }, true);
                    // Placed after the camera in the same Box, so it is drawn on top of the
                    // preview.
                    BackButtonKt.BackButton(back, Modifier.Companion, null, null, true, box, 0, 30);
                    return Unit.INSTANCE;
                }, inner, 0);
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 11));
        }
    }
}
