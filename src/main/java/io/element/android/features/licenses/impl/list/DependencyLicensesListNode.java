package io.element.android.features.licenses.impl.list;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.features.licenses.impl.model.DependencyLicenseItem;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Lists the licenses of the app's dependencies (its presenter reads them); a click opens one through the flow's callback. Its View is called in compiled form, hence Java. */
public final class DependencyLicensesListNode extends Node {
    public final Object presenter;

    /** What the flow does when a licence is clicked; the node gets it as a plugin. */
    public interface Callback extends Plugin {
        void onOpenLicense(DependencyLicenseItem license);
    }

    public DependencyLicensesListNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (2) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1203440191);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            DependencyLicensesListViewKt.DependencyLicensesListView(((LeaveSpacePresenter) presenter).getDependencyLicenses(), license -> {
                CollectionsKt.single(CollectionsKt.filterIsInstance(getPlugins(), Callback.class)).onOpenLicense(license);
                return Unit.INSTANCE;
            }, back, modifier, c);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 2));
        }
    }
}
