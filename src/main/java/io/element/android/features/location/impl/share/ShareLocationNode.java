package io.element.android.features.location.impl.share;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import androidx.lifecycle.LifecycleOwnerKt;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.MainNodeLambda;
import kotlin.Unit;
import org.gallarel.rustcomponents.sdk.Room;
import org.maplibre.compose.camera.CameraPosition;
import org.maplibre.compose.map.MapRuntimeKt;
import org.maplibre.compose.interaction.MapGesturesKt;
import org.maplibre.compose.interaction.MapInteractions;
import org.maplibre.compose.map.MapState;
import org.maplibre.compose.map.MapStateKt;
import org.maplibre.compose.style.BaseStyle;
import org.maplibre.compose.util.DpPadding;
import org.maplibre.spatialk.geojson.Position;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/** Node of the share location screen: it holds the dependencies its factory hands it. */
public final class ShareLocationNode extends Node {
    private final Object shareLocationPresenterFactory;
    private final AnalyticsService analyticsService;

    public ShareLocationNode(BuildContext buildContext, List<? extends Plugin> plugins, Object shareLocationPresenterFactory, AnalyticsService analyticsService) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.shareLocationPresenterFactory = shareLocationPresenterFactory;
        this.analyticsService = analyticsService;
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** The room that the location is shared to. */
    public static final class Inputs implements Plugin {
        public final Room room;

        public Inputs(Room room) {
            this.room = room;
        }
    }

    private ShareLocationPresenter presenter;

    /**
     * Draws the screen: the map (its state from rememberMapState, provided to the screen through
     * MainNodeLambda 19; a drag pans it under MapInteractions.Standard) with a back button and the share button, which sends the map's centre to
     * the room and leaves. It restarts through its branch (12) of the login flow's merged lambda.
     */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(411390843);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            MapState mapState = MapRuntimeKt.rememberMapState(BaseStyle.Companion.getDemo(), new CameraPosition(new Position(0.0, 0.0, null), 1.0, 0.0, 0.0, DpPadding.Companion.getZero()), (Function2<Composer, Integer, Unit>) (map, mapChanged) -> Unit.INSTANCE, c, 0, 0);
            MapStateKt.MapContent(mapState, c, 0);
            Function0<Unit> share = () -> {
                if (presenter == null) {
                    presenter = ((ShareLocationPresenter.Factory) shareLocationPresenterFactory).create(NodeFactoriesKt.input(this, Inputs.class).room, LifecycleOwnerKt.getLifecycleScope(this));
                }
                presenter.shareLocation(mapState.getPosition().getTarget(), back);
                return Unit.INSTANCE;
            };
            new MainNodeLambda(19, mapState, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                BoxKt.Box(MapGesturesKt.mapGestures(SizeKt.fillMaxSize(modifier, 1f), mapState, MapInteractions.Standard), (Function2<Composer, Integer, Unit>) (inner2, inner2Changed) -> {
                    BackButtonKt.BackButton(back, Modifier.Companion, null, null, true, inner2, 0, 30);
                    // Its text is named by number only: an outlined button known by its test tag.
                    IconKt.OutlinedButton("", share, TestTagKt.testTag(Modifier.Companion, "share_location"), true, null, false, false, null, inner2, 0, 0);
                    return Unit.INSTANCE;
                }, inner, 0);
                return Unit.INSTANCE;
            }).invoke(c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 12));
        }
    }
}
