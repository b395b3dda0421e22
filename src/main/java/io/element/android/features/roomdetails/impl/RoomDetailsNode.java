/*
 * Builds its presenter from the injected factory and room in onBuilt, starts it on the node's
 * lifecycle scope, and in View renders the presenter's current state. The back click navigates up;
 * the invite click goes to every Callback among the node's plugins, which is how the parent flow
 * learns to open the invite screen. View relies on onBuilt having run first, since presenter is
 * only set there.
 */
package io.element.android.features.roomdetails.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import androidx.lifecycle.LifecycleOwnerKt;

import dev.zacsweers.metro.Provider;

import io.element.android.libraries.matrix.api.room.BaseRoom;

import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Node of the room details screen: RoomDetailsView of its presenter's state, whose back button leaves the details and whose invite entry opens the invite screen. Its View is called in compiled form, hence Java. */
public final class RoomDetailsNode extends Node {
    private final Object presenterFactory;
    private final Object room;
    private final AnalyticsService analyticsService;
    private final Object leaveRoomRenderer;
    private final NoopRoomDetailsExtension extension;
    /**
     * goBack and openInvite are built once per node, so each recomposition hands RoomDetailsView
     * the same objects.
     */
    private final Function0<Unit> goBack = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };
    // The invite entry asks the parent to open the invite screen.
    private final Function0<Unit> openInvite = () -> {
        // With no Callback plugin the click does nothing, and with several, each one is called in
        // plugin order.
        for (Plugin plugin : getPlugins()) if (plugin instanceof Callback callback) callback.openInviteMembers();
        return Unit.INSTANCE;
    };
    /**
     * Null until onBuilt, and set only once there.
     */
    private RoomDetailsPresenter presenter;

    /** What the details screen asks its parent for. */
    public interface Callback extends Plugin {
        void openInviteMembers();
    }

    public RoomDetailsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenterFactory, Object room, AnalyticsService analyticsService, Object leaveRoomRenderer, NoopRoomDetailsExtension extension) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.room = room;
        this.analyticsService = analyticsService;
        this.leaveRoomRenderer = leaveRoomRenderer;
        this.extension = extension;
    }

    @Override
    public void onBuilt() {
        super.onBuilt();
        // Both casts throw ClassCastException if the injected objects are of other types;
        // RoomDetailsPresenter.Factory.Impl then casts the room to JoinedRustRoom as well.
        presenter = ((RoomDetailsPresenter.Factory) presenterFactory).create((BaseRoom) room);
        // The member collection runs until the lifecycle scope is cancelled on the node's
        // destruction, so it does not outlive the screen.
        presenter.start(LifecycleOwnerKt.getLifecycleScope(this));
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1259946427);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // present() reads the presenter's members state inside this group, so a members update
            // invalidates this scope and re-renders it with freshly read room fields.
            RoomDetailsContentKt.RoomDetailsView(presenter.present(), goBack, openInvite, modifier, c, 0);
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

    /** The providers of this node's dependencies, as the node factories read them. */
    public static final class MetroFactory {
        /**
         * Four providers, none for the extension the constructor also takes.
         */
        public final Provider presenterFactory;
        public final Provider room;
        public final Provider analyticsService;
        public final Provider leaveRoomRenderer;

        public MetroFactory(Provider presenterFactory, Provider room, Provider analyticsService, Provider leaveRoomRenderer) {
            this.presenterFactory = presenterFactory;
            this.room = room;
            this.analyticsService = analyticsService;
            this.leaveRoomRenderer = leaveRoomRenderer;
        }
    }
}
