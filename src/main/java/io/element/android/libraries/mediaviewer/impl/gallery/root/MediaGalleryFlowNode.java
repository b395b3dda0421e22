/*
 * Draws a room's media gallery from the Inputs plugin: the room name, its media and their
 * timestamps. Each run builds a new gallery state around the room name. The back action calls
 * navigateUp. When Compose needs to rerun the view, it goes through MainNodeLambda 9 with this
 * node and the same modifier.
 */
package io.element.android.libraries.mediaviewer.impl.gallery.root;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.libraries.architecture.AsyncData;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.mediaviewer.api.MediaInfo;
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryState;
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryViewKt;
import io.element.android.x.MainNodeLambda;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The flow of a room's media gallery. */
public final class MediaGalleryFlowNode extends Node {
    private final DefaultMediaViewerEntryPoint mediaViewerEntryPoint;

    /**
     * View is overridden below, so the empty node view passed to the parent is not what draws the
     * gallery.
     */
    public MediaGalleryFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultMediaViewerEntryPoint mediaViewerEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.mediaViewerEntryPoint = mediaViewerEntryPoint;
    }

    /** The room whose gallery this is: its name, and its media files with when each was sent. */
    public static final class Inputs implements Plugin {
        public final String roomName;
        public final List<MediaInfo> media;
        public final List<Long> timestamps;

        public Inputs(String roomName, List<MediaInfo> media, List<Long> timestamps) {
            this.roomName = roomName;
            this.media = media;
            this.timestamps = timestamps;
        }
    }

    // Back leaves the gallery: the parent node, or the host, takes it.
    private final Function0<Unit> back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** Draws the room's gallery; it restarts through MainNodeLambda 9. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1219093190);
        // The body runs unless the low two bits of changed equal 2 and Compose allows skipping. In
        // that case it jumps to the group's end and keeps what was drawn last.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The lookup finds the Inputs only if they were among the plugins given to the
            // constructor.
            Inputs inputs = NodeFactoriesKt.input(this, Inputs.class);
            // The room name is wrapped as an already loaded AsyncData.Success, so the gallery gets
            // it as loaded data.
            MediaGalleryViewKt.MediaGalleryView(new MediaGalleryState(new AsyncData.Success<>(inputs.roomName)), inputs.media, inputs.timestamps, back, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        // endRestartGroup returns null when Compose has no need to rerun this group. Otherwise the
        // scope is told how to redo this View.
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new MainNodeLambda(9, this, modifier));
        }
    }
}
