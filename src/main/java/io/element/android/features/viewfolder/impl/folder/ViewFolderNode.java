/*
 * Lists one folder as a node. The constructor builds the presenter from the Inputs path, and View
 * draws the presenter's state through ViewFolderView. Item clicks go to the Callback plugin that
 * the parent flow supplies, and back calls navigateUp. The presenter lists the folder lazily, so
 * the listing is read on first composition and then kept for the node's life.
 */
package io.element.android.features.viewfolder.impl.folder;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.architecture.NodeFactoriesKt;

import java.io.File;
import java.util.List;

import kotlin.Unit;

/** Lists a folder's content; a click on an item goes to the flow's callback; back leaves it. */
public final class ViewFolderNode extends Node {
    /** The folder to list, handed to the node as a plugin. */
    public static final class Inputs implements Plugin {
        public final String canonicalPath;

        public Inputs(String canonicalPath) {
            this.canonicalPath = canonicalPath;
        }
    }

    /** What the flow does when a folder's item is clicked. */
    public interface Callback extends Plugin {
        /**
         * Receives the clicked File itself, whether a folder or a plain file, and decides where to
         * go.
         */
        void onItemClick(File item);
    }

    private final ViewFolderPresenter presenter;

    public ViewFolderNode(BuildContext buildContext, List<? extends Plugin> plugins, ViewFolderPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenterFactory.create(NodeFactoriesKt.input(this, Inputs.class).canonicalPath);
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1916468547);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Looked up on each composition that runs the body; the Callback must be among the
            // plugins, and the flow passes it for root and folder targets.
            Callback callback = NodeFactoriesKt.input(this, Callback.class);
            // Wraps the Java calls as Kotlin functions returning Unit, which is what
            // ViewFolderView expects.
            ViewFolderViewKt.ViewFolderView(presenter.present(c, 0), item -> {
                callback.onItemClick(item);
                return Unit.INSTANCE;
            }, () -> {
                navigateUp();
                return Unit.INSTANCE;
            }, modifier, c);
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
