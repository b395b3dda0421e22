/*
 * Shows one file as a node. The constructor takes the file's path and name from the Inputs plugin
 * and creates the presenter. View draws the presenter's state through ViewFileView, with a back
 * action that navigates up. The presenter reads the file lazily, so the file is first read when
 * the view first composes, not when the node is built.
 */
package io.element.android.features.viewfolder.impl.file;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.architecture.NodeFactoriesKt;

import java.util.List;

import kotlin.Unit;

/** Shows one file of a folder: its text, through the text file viewer. Back leaves it. */
public final class ViewFileNode extends Node {
    /** The file to show, handed to the node as a plugin. */
    public static final class Inputs implements Plugin {
        public final String path;
        public final String name;

        public Inputs(String path, String name) {
            this.path = path;
            this.name = name;
        }
    }

    private final ViewFilePresenter presenter;

    public ViewFileNode(BuildContext buildContext, List<? extends Plugin> plugins, ViewFilePresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        // The Inputs must be among the plugins before this runs, since the presenter is built from
        // them here.
        Inputs inputs = NodeFactoriesKt.input(this, Inputs.class);
        this.presenter = presenterFactory.create(inputs.path, inputs.name);
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1203158402);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Back calls navigateUp, which leaves this screen in the parent's navigation.
            ViewFileViewKt.ViewFileView(presenter.present(c, 0), () -> {
                navigateUp();
                return Unit.INSTANCE;
            }, modifier, c);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // A restart recomposes with bit 1 set in changed, which forces the body to run.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
