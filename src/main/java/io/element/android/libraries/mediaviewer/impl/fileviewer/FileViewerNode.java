package io.element.android.libraries.mediaviewer.impl.fileviewer;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwnerKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.mediaviewer.api.MediaInfo;
import io.element.android.x.MainNodeLambda;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Shows a file of a room's media. */
public final class FileViewerNode extends Node {
    private final FileViewerPresenter.Factory.Impl presenterFactory;
    private final Object textFileViewer;

    public FileViewerNode(BuildContext buildContext, List<? extends Plugin> plugins, FileViewerPresenter.Factory.Impl presenterFactory, Object textFileViewer) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.textFileViewer = textFileViewer;
    }

    /** The file shown: a media message's file and who sent it. */
    public static final class Inputs implements Plugin {
        public final MediaInfo mediaInfo;

        public Inputs(MediaInfo mediaInfo) {
            this.mediaInfo = mediaInfo;
        }
    }

    // Back leaves the viewer: the parent node, or the host, takes it.
    private final Function0<Unit> back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    private FileViewerPresenter presenter;

    // The presenter loads the file while the node lives.
    @Override
    public void onBuilt() {
        super.onBuilt();
        presenter = presenterFactory.create(NodeFactoriesKt.input(this, Inputs.class).mediaInfo);
        presenter.start(LifecycleOwnerKt.getLifecycleScope(this));
    }

    /** Draws the file viewer from its presenter's state, a text file through the text file viewer; it restarts through MainNodeLambda 6. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1489611546);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            FileViewerViewKt.FileViewerView(presenter.present(), back, (DefaultTextFileViewer) textFileViewer, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new MainNodeLambda(6, this, modifier));
        }
    }
}
