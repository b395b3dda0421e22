package io.element.android.features.space.impl.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.space.impl.SpaceFlowNode;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.gallarel.rustcomponents.sdk.Room;

/**
 * A space's settings: SpaceSettingsView with the space's info section (from its presenter, built over the space's room) and
 * its security and privacy and leave entries: the first opens the settings flow's security and privacy, leave the space flow's
 * leave screen. Its View is called in compiled form, hence Java.
 */
public final class SpaceSettingsNode extends Node {
    private final LeaveSpacePresenter presenter;
    private final Function0<Unit> securityAndPrivacy = () -> {
        NodeFactoriesKt.bindings(this, SpaceSettingsFlowNode.class).openSecurityAndPrivacy();
        return Unit.INSTANCE;
    };
    private final Function0<Unit> leaveSpace = () -> {
        NodeFactoriesKt.bindings(this, SpaceFlowNode.class).openLeaveSpace();
        return Unit.INSTANCE;
    };

    public SpaceSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, LeaveSpacePresenter presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1552066416);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            Room space = presenter.getSpace();
            SpaceSettingsViewKt.SpaceSettingsView(space.displayName(), space.canonicalAlias(), space.topic(), space.avatarUrl(), securityAndPrivacy, leaveSpace, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((next, flags) -> {
                View(modifier, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
