/*
 * Shows the QR code login's current step while it runs. The node finds its Callback among its
 * plugins and collects the step flow that the callback exposes as Compose state. It draws the code
 * taken from that step above a spinner, with a back button that cancels through the same callback.
 * The callback is looked up again on each use rather than stored, so the plugin must be present
 * whenever the node draws or handles back.
 */
package io.element.android.features.login.impl.screens.qrcode.confirmation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import androidx.compose.foundation.layout.ColumnScope;
import io.element.android.libraries.architecture.AsyncAction;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt;
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt;
import io.element.android.libraries.designsystem.bridge.TextKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.StateFlow;
import org.gallarel.rustcomponents.sdk.QrLoginProgress;

/**
 * Node of the QR code confirmation screen: it takes nothing but its build context and plugins, and
 * shows the login's step that its Callback plugin gives (the check code to enter on the other
 * device, the code of a token wait), with a progress indicator; back cancels the login.
 */
public final class QrCodeConfirmationNode extends Node {
    /**
     * The flow's element type is left open. code only reads an AsyncAction.Success holding a
     * QrLoginProgress, and shows nothing for any other value.
     */
    public interface Callback extends Plugin {
        void onCancelClicked();

        /** The QR code login's step. */
        StateFlow<?> loginStep();
    }

    public QrCodeConfirmationNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
    }

    /**
     * Returns the first plugin that implements Callback. With none it throws
     * IllegalStateException, so drawing this node without that plugin fails at once.
     */
    private Callback callback() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                return (Callback) plugin;
            }
        }
        throw new IllegalStateException("QrCodeConfirmationNode needs its Callback plugin");
    }

    // The code the step shows: the check code while the secure channel opens, the user code while
    // a token is awaited.
    private static String code(Object step) {
        // A step that is not a Success, such as one still pending or failed, gives no progress and
        // ends in the empty code below.
        Object progress = step instanceof AsyncAction.Success ? ((AsyncAction.Success<?>) step).getData() : null;
        if (progress instanceof QrLoginProgress.EstablishingSecureChannel) {
            return ((QrLoginProgress.EstablishingSecureChannel) progress).getCheckCodeString();
        }
        // Any other progress kind, or a null one, maps to an empty string, so the text stays blank
        // instead of failing.
        return progress instanceof QrLoginProgress.WaitingForToken ? ((QrLoginProgress.WaitingForToken) progress).getUserCode() : "";
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1290187315);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Function0<Unit> onCancel = () -> {
                // callback() runs again at click time, so a missing plugin throws here as well.
                callback().onCancelClicked();
                return Unit.INSTANCE;
            };
            StateFlow<?> steps = callback().loginStep();
            // The flow's current value is passed as the initial state, so the first frame already
            // shows the present step instead of waiting for an emission; later emissions recompose
            // this View.
            Object step = SnapshotStateKt.collectAsState(steps, steps.getValue(), c, 0, 2).getValue();
            // The column and the back button are children of one Box, which stacks them, so the
            // button is drawn over the column.
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                ButtonColumnMoleculeKt.ButtonColumnMolecule(Modifier.Companion, (Function3<ColumnScope, Composer, Integer, Unit>) (column, c2, f2) -> {
                    TextKt.Text(code(step), Modifier.Companion, c2, 0);
                    ProgressIndicatorKt.CircularProgressIndicator(Modifier.Companion, c2, 0);
                    return Unit.INSTANCE;
                }, inner, 0, 0);
                BackButtonKt.BackButton(onCancel, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
