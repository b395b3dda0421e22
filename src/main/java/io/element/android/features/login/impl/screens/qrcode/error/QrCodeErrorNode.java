/*
 * Shows why a QR code login failed. The node collects the login step from its Callback plugin.
 * When the step is an AsyncAction.Failure, it draws the app's name from the injected BuildMeta,
 * then the error's simple class name and its message. A back button asks the callback to retry.
 * For any other step, the two error lines stay blank.
 */
package io.element.android.features.login.impl.screens.qrcode.error;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import androidx.compose.foundation.layout.ColumnScope;
import io.element.android.libraries.architecture.AsyncAction;
import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.TextKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Node of the qr code error screen: the app's name, which error the login's step (from its Callback
 * plugin) failed with and its message, and back to try again (through that plugin).
 */
public final class QrCodeErrorNode extends Node {
    public interface Callback extends Plugin {
        void onRetry();

        /** The QR code login's step. */
        StateFlow<?> loginStep();
    }

    /**
     * Used only for the application name shown at the top.
     */
    private final BuildMeta buildMeta;

    public QrCodeErrorNode(BuildContext buildContext, List<? extends Plugin> plugins, BuildMeta buildMeta) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.buildMeta = buildMeta;
    }

    /**
     * Takes the first plugin that is a Callback and throws IllegalStateException when there is
     * none.
     */
    private Callback callback() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                return (Callback) plugin;
            }
        }
        throw new IllegalStateException("QrCodeErrorNode needs its Callback plugin");
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1941245003);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Function0<Unit> onRetry = () -> {
                callback().onRetry();
                return Unit.INSTANCE;
            };
            // The initial value here is null, unlike on the confirmation screen. The first frame
            // therefore shows blank error lines until the flow's value is collected.
            Object step = SnapshotStateKt.collectAsState(callback().loginStep(), null, c, 0, 1).getValue();
            // Only a Failure carries an error. For example, a Success or a step still running
            // leaves error null, and both lines are drawn empty.
            Throwable error = step instanceof AsyncAction.Failure ? ((AsyncAction.Failure) step).getError() : null;
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                ButtonColumnMoleculeKt.ButtonColumnMolecule(Modifier.Companion, (Function3<ColumnScope, Composer, Integer, Unit>) (column, c2, f2) -> {
                    TextKt.Text(buildMeta.getApplicationName(), Modifier.Companion, c2, 0);
                    // getSimpleName drops the package; for an anonymous error class it is an empty
                    // string, so this line can be blank even on failure.
                    TextKt.Text(error == null ? "" : error.getClass().getSimpleName(), Modifier.Companion, c2, 0);
                    // A Throwable's message may be null, and that case is drawn as an empty line
                    // instead of passing null to Text.
                    TextKt.Text(error == null || error.getMessage() == null ? "" : error.getMessage(), Modifier.Companion, c2, 0);
                    return Unit.INSTANCE;
                }, inner, 0, 0);
                // Back means retry on this screen: onRetry goes to the callback, which decides
                // where the flow goes next.
                BackButtonKt.BackButton(onRetry, Modifier.Companion, null, null, true, inner, 0, 30);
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
