package io.element.android.features.login.impl.beepsec;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.features.share.impl.SharePresenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Node of the beepsec qr login screen: it shows its presenter's state in its view; back goes to its
 * Callback plugin. The code holds no form of a scanned payload: the account is typed in.
 */
public final class BeepsecQrLoginNode extends Node {
    public interface Callback extends Plugin {
        void onBack();
    }

    private final Object presenter;

    public BeepsecQrLoginNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    private void back() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                ((Callback) plugin).onBack();
            }
        }
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-520331264);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Function0<Unit> onBack = () -> {
                back();
                return Unit.INSTANCE;
            };
            BeepsecQrLoginViewKt.BeepsecQrLoginView(((SharePresenter) presenter).presentBeepsec(c), onBack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(23, this, modifier));
        }
    }
}
