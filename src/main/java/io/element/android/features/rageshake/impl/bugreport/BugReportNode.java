/*
 * Shows the bug report screen as an Appyx node. View asks the held presenter for the screen state
 * within the current composition, then passes that state, a back action that calls navigateUp, and
 * the modifier to BugReportView. Like the other screen nodes, it runs or skips from the changed
 * flags and registers itself to be called again on recomposition.
 */
package io.element.android.features.rageshake.impl.bugreport;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.login.impl.login.LoginModePresenter;

import java.util.List;

import kotlin.Unit;

/**
 * Node of the bug report screen: it shows the state of its presenter (LoginModePresenter id 3);
 * back leaves the bug report. The bug reporter it holds has nothing to send with here.
 */
public final class BugReportNode extends Node {
    private final Object loginModePresenter;
    private final Object defaultBugReporter;

    public BugReportNode(BuildContext buildContext, List<? extends Plugin> plugins, Object loginModePresenter, Object defaultBugReporter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.loginModePresenter = loginModePresenter;
        this.defaultBugReporter = defaultBugReporter;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1402355011);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // present is called with this composition's composer, so it runs again on each
            // recomposition that reaches this line, and the state it returns is passed straight
            // on.
            BugReportState state = (BugReportState) ((LoginModePresenter) loginModePresenter).present(c, 0);
            // The back lambda is built anew on each run and returns Unit, as the Kotlin function
            // type requires.
            BugReportViewKt.BugReportView(state, () -> {
                navigateUp();
                return Unit.INSTANCE;
            }, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Re-runs View with the low flag bit set so the restarted call executes rather
                // than skipping.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
