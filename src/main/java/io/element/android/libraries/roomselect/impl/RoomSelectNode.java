/*
 * Builds the room picker screen as an appyx node. The constructor pulls its Inputs and Callback
 * out of the plugin list, makes the presenter from the Inputs, and wraps the callback in back and
 * submit functions. onBuilt starts the presenter in the node's lifecycle scope, and View presents
 * its state and draws RoomSelectView with those functions.
 */
package io.element.android.libraries.roomselect.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint;
import io.element.android.libraries.roomselect.api.RoomSelectMode;
import io.element.android.x.MainNodeLambda;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The room picker's node; its inputs and its callback come in its plugins. Back tells the callback
 * of a cancel, done of the rooms picked.
 */
public final class RoomSelectNode extends Node {
    /**
     * Passed in as a plugin; equality is by value, so two Inputs with the same session, mode and
     * limit match.
     */
    public static final class Inputs implements Plugin {
        public final String sessionId;
        public final RoomSelectMode mode;
        public final int maxNumberOfRooms;

        public Inputs(String sessionId, RoomSelectMode mode, int maxNumberOfRooms) {
            this.sessionId = sessionId;
            this.mode = mode;
            this.maxNumberOfRooms = maxNumberOfRooms;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof Inputs)) return false;
            Inputs o = (Inputs) other;
            return sessionId.equals(o.sessionId) && mode == o.mode && maxNumberOfRooms == o.maxNumberOfRooms;
        }

        @Override
        public int hashCode() {
            return Objects.hash(sessionId, mode, maxNumberOfRooms);
        }
    }

    private final Inputs inputs;
    private final RoomSelectEntryPoint.Callback callback;
    private final RoomSelectPresenter.Factory.Impl presenterFactory;
    private final RoomSelectPresenter presenter;
    private final Function0<Unit> onBack;
    private final Function1<List<String>, Unit> onSubmit;

    public RoomSelectNode(BuildContext buildContext, List<? extends Plugin> plugins, RoomSelectPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        // single requires exactly one Inputs plugin here and exactly one Callback on the next
        // line; none or several make construction throw.
        this.inputs = CollectionsKt.single(CollectionsKt.filterIsInstance(plugins, Inputs.class));
        this.callback = CollectionsKt.single(CollectionsKt.filterIsInstance(plugins, RoomSelectEntryPoint.Callback.class));
        this.presenterFactory = presenterFactory;
        this.presenter = presenterFactory.create(inputs);
        // Built once here so that every composition hands RoomSelectView the same function
        // objects.
        this.onBack = () -> {
            callback.onCancel();
            return Unit.INSTANCE;
        };
        this.onSubmit = roomIds -> {
            callback.onRoomSelected(roomIds);
            return Unit.INSTANCE;
        };
    }

    @Override
    public void onBuilt() {
        super.onBuilt();
        // Presenter work runs in the lifecycle scope, so it is cancelled when the node's lifecycle
        // is destroyed.
        presenter.start(LifecycleOwnerKt.getLifecycleScope(this));
    }

    public Inputs getInputs() {
        return inputs;
    }

    public RoomSelectEntryPoint.Callback getCallback() {
        return callback;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void View(Modifier modifier, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1557404016);
        // Runs the body unless the changed flags allow skipping; skipping jumps to the group's
        // end.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            RoomSelectState state = presenter.present(composer, 0);
            RoomSelectScreenKt.RoomSelectView(state, onBack, onSubmit, modifier, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        // When Compose returns a scope, it is given a lambda holding this node and the modifier
        // for later recomposition.
        if (scope != null) {
            scope.updateScope((Function2) new MainNodeLambda(12, this, modifier));
        }
    }
}
