package io.element.android.features.login.impl.screens.qrcode.scan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.architecture.Presenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Node of the qr code scan screen: it shows its presenter's state, whose sink takes the scanned
 * codes; back goes through its Callback plugin.
 */
public final class QrCodeScanNode extends Node {
    public interface Callback extends Plugin {
        void onBackToIntro();
    }

    public final Object presenter;

    public QrCodeScanNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    private Callback callback() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                return (Callback) plugin;
            }
        }
        throw new IllegalStateException("QrCodeScanNode needs its Callback plugin");
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1052349117);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            QrCodeScanState state = (QrCodeScanState) ((Presenter<?>) presenter).present(c, 0);
            Function0<Unit> onBack = () -> {
                callback().onBackToIntro();
                return Unit.INSTANCE;
            };
            QrCodeScanViewKt.QrCodeScanView(state, onBack, state.getEventSink(), modifier, c, 0);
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
