package io.element.android.features.login.impl.screens.qrcode.error;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.core.meta.BuildMeta;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.TextKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Node of the qr code error screen: the app's name, and back to try again (through its Callback plugin). */
public final class QrCodeErrorNode extends Node {
    public interface Callback extends Plugin {
        void onRetry();
    }

    private final BuildMeta buildMeta;

    public QrCodeErrorNode(BuildContext buildContext, List<? extends Plugin> plugins, BuildMeta buildMeta) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.buildMeta = buildMeta;
    }

    private void retry() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                ((Callback) plugin).onRetry();
            }
        }
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1941245003);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Function0<Unit> onRetry = () -> {
                retry();
                return Unit.INSTANCE;
            };
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                TextKt.Text(buildMeta.getApplicationName(), Modifier.Companion, inner, 0);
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
