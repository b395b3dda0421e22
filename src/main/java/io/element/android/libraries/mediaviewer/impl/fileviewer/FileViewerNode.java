package io.element.android.libraries.mediaviewer.impl.fileviewer;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** Shows a file of a room's media. */
public final class FileViewerNode extends Node {
    private final FileViewerPresenter.Factory.Impl presenterFactory;
    private final Object textFileViewer;

    public FileViewerNode(BuildContext buildContext, List<? extends Plugin> plugins, FileViewerPresenter.Factory.Impl presenterFactory, Object textFileViewer) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.textFileViewer = textFileViewer;
    }

    // Declared here so that compiled-form callers can pass the composer.
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
