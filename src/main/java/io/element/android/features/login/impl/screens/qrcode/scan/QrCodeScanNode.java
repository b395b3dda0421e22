/*
 * Shows the QR code scan screen behind a camera permission check. On each composition, View asks
 * the presenter for the scan state, then gets or builds the camera permission presenter. It passes
 * both to the permissions view, whose content is the scan view, wired to the state's event sink
 * and to a back action. Back goes through the Callback plugin, which is looked up only when back
 * is pressed.
 */
package io.element.android.features.login.impl.screens.qrcode.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import io.element.android.libraries.architecture.Presenter;
import io.element.android.libraries.permissions.api.PermissionsPresenter;
import io.element.android.libraries.permissions.api.PermissionsState;
import io.element.android.libraries.permissions.api.PermissionsViewKt;

import io.element.android.x.R;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Node of the qr code scan screen: it shows its presenter's state, whose sink takes the scanned
 * codes, with the camera inside the camera permission's view; back goes through its Callback plugin.
 */
public final class QrCodeScanNode extends Node {
    /**
     * Must be among the node's plugins for back to work.
     */
    public interface Callback extends Plugin {
        void onBackToIntro();
    }

    public final Object presenter;
    private PermissionsPresenter cameraPermissions;

    public QrCodeScanNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    /**
     * Returns the first plugin that is a Callback, and with none it throws IllegalStateException.
     * Since onBack calls this only on a click, a missing plugin shows up at the first back press,
     * not at construction.
     */
    private Callback callback() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                return (Callback) plugin;
            }
        }
        throw new IllegalStateException("QrCodeScanNode needs its Callback plugin");
    }

    /** The camera's permission presenter, for the context that the screen is shown in. */
    public static PermissionsPresenter cameraPermissionsPresenter(Composer c) {
        // Reads the Android context from the composition, so it must be called during composition.
        // The presenter it returns asks for the CAMERA permission.
        return QrCodeScanStateKt.cameraPermissionsPresenter(c.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1052349117);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // presenter must implement Presenter and return a QrCodeScanState, or these casts
            // throw ClassCastException during composition.
            QrCodeScanState state = (QrCodeScanState) ((Presenter<?>) presenter).present(c, 0);
            Function0<Unit> onBack = () -> {
                callback().onBackToIntro();
                return Unit.INSTANCE;
            };
            // Built on the first composition and kept in the field, so later recompositions reuse
            // the same permission presenter.
            if (cameraPermissions == null) {
                cameraPermissions = cameraPermissionsPresenter(c);
            }
            PermissionsState permissions = (PermissionsState) cameraPermissions.present(c);
            // The rationale title and message are resolved here, during composition, and the scan
            // view is passed as the permissions view's content.
            PermissionsViewKt.PermissionsView(permissions, modifier, StringResources_androidKt.stringResource(R.string.qr_scan_camera_rationale_title, c),
                    StringResources_androidKt.stringResource(R.string.qr_scan_camera_rationale_message, c), (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                QrCodeScanViewKt.QrCodeScanView(state, onBack, state.getEventSink(), Modifier.Companion, inner, 0);
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Setting the lowest bit of changed makes the rerun execute the body instead of
                // skipping it.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
