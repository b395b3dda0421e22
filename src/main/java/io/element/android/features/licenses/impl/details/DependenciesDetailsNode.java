package io.element.android.features.licenses.impl.details;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.licenses.impl.model.DependencyLicenseItem;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.ComposableLambdaKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/** Node of the dependency details screen: the licence of the dependency its inputs name. */
public final class DependenciesDetailsNode extends Node {
    /** The dependency whose licence is shown, handed to the node as a plugin. */
    public static final class Inputs implements Plugin {
        public final DependencyLicenseItem licenseItem;

        public Inputs(DependencyLicenseItem licenseItem) {
            this.licenseItem = licenseItem;
        }
    }

    private final DependencyLicenseItem licenseItem;

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    public DependenciesDetailsNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.licenseItem = CollectionsKt.single(CollectionsKt.filterIsInstance(plugins, Inputs.class)).licenseItem;
    }

    /** The licence details view: the top bar (body 1) with the dependency's name and back. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1365719863);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ComposableLambda topBar = ComposableLambdaKt.rememberComposableLambda(-1365719865, true, new LoginFlowNodeExternalSyntheticLambda2(1, licenseItem, back), c);
            BoxKt.Box(modifier, topBar, c, 0);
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
