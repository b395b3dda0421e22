package io.element.android.libraries.roomselect.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint;
import io.element.android.libraries.roomselect.api.RoomSelectMode;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

/** The room picker's node; its inputs and its callback come in its plugins. */
public final class RoomSelectNode extends Node {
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

    public RoomSelectNode(BuildContext buildContext, List<? extends Plugin> plugins, RoomSelectPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.inputs = CollectionsKt.single(CollectionsKt.filterIsInstance(plugins, Inputs.class));
        this.callback = CollectionsKt.single(CollectionsKt.filterIsInstance(plugins, RoomSelectEntryPoint.Callback.class));
        this.presenterFactory = presenterFactory;
    }

    public Inputs getInputs() {
        return inputs;
    }

    public RoomSelectEntryPoint.Callback getCallback() {
        return callback;
    }

    // Declared here so that compiled-form callers can pass the composer.
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
