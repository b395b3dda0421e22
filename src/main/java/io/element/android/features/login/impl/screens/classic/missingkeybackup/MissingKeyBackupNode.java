package io.element.android.features.login.impl.screens.classic.missingkeybackup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;

import io.element.android.features.analytics.impl.AnalyticsOptInPresenter;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Node of the missing key backup screen: its presenter's state in its view, whose back and continue go to its Callback plugin. */
public final class MissingKeyBackupNode extends Node {
    public interface Callback extends Plugin {
        void onBack();

        void onContinue();
    }

    private final Object presenter;

    public MissingKeyBackupNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    private Callback callback() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                return (Callback) plugin;
            }
        }
        throw new IllegalStateException("MissingKeyBackupNode needs its Callback plugin");
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-2090498135);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Function0<Unit> onBack = () -> {
                callback().onBack();
                return Unit.INSTANCE;
            };
            Function0<Unit> onContinue = () -> {
                callback().onContinue();
                return Unit.INSTANCE;
            };
            MissingKeyBackupViewKt.MissingKeyBackupView(((AnalyticsOptInPresenter) presenter).presentMissingKeyBackup(), onBack, onContinue, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // Any id the merged lambda has no branch of its own for restarts this view.
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(29, this, modifier));
        }
    }
}
