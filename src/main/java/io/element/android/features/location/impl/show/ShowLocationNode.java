package io.element.android.features.location.impl.show;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.x.MainNodeLambda;
import kotlin.Unit;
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

/** Node of the show location screen: it shows the state of the presenter that its factory makes. */
public final class ShowLocationNode extends Node {
    private final Object showLocationPresenterFactory;
    private final AnalyticsService analyticsService;

    public ShowLocationNode(BuildContext buildContext, List<? extends Plugin> plugins, Object showLocationPresenterFactory, AnalyticsService analyticsService) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.showLocationPresenterFactory = showLocationPresenterFactory;
        this.analyticsService = analyticsService;
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** The location shown: a geo: URI ("geo:latitude,longitude") and its description. */
    public static final class Inputs implements Plugin {
        public final String geoUri;
        public final String description;

        public Inputs(String geoUri, String description) {
            this.geoUri = geoUri;
            this.description = description;
        }
    }

    public Inputs inputs() {
        return NodeFactoriesKt.input(this, Inputs.class);
    }

    private ShowLocationPresenter presenter;

    private ShowLocationPresenter presenter() {
        if (presenter == null) presenter = ((ShowLocationPresenter.Factory) showLocationPresenterFactory).create(inputs());
        return presenter;
    }

    /**
     * Draws its presenter's state: the map around the location (its state from rememberMapState, provided to
     * the screen through MainNodeLambda 19; filling the screen, a drag pans it and a double tap zooms in under MapInteractions.Standard),
     * no map where the geo: URI names no location, the description and a back button. It restarts
     * through its branch (13) of the login flow's merged lambda.
     */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-905326379);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ShowLocationState state = presenter().present();
            Position position = state.getPosition();
            Function2<Composer, Integer, Unit> overlay = (inner, innerChanged) -> {
                BackButtonKt.BackButton(back, Modifier.Companion, null, null, true, inner, 0, 30);
                TextKt.Text(state.getDescription() == null ? "" : state.getDescription(), Modifier.Companion, inner, 0);
                return Unit.INSTANCE;
            };
            if (position != null) {
                c.startReplaceGroup(-905326380);
                MapState mapState = MapRuntimeKt.rememberMapState(BaseStyle.Companion.getDemo(), new CameraPosition(position, 15.0, 0.0, 0.0, DpPadding.Companion.getZero()), ShowLocationMapContent.content(position), c, 0, 0);
                MapStateKt.MapContent(mapState, c, 0);
                new MainNodeLambda(19, mapState, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                    BoxKt.Box(MapGesturesKt.mapGestures(SizeKt.fillMaxSize(modifier, 1f), mapState, MapInteractions.Standard), overlay, inner, 0);
                    return Unit.INSTANCE;
                }).invoke(c, 0);
                c.endReplaceGroup();
            } else {
                // A geo: URI that names no location: no map, only the description and the way back.
                c.startReplaceGroup(-905326381);
                BoxKt.Box(SizeKt.fillMaxSize(modifier, 1f), overlay, c, 0);
                c.endReplaceGroup();
            }
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 13));
        }
    }
}
