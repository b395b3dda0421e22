package io.element.android.features.licenses.impl.list;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Lists the licenses of the app's dependencies. Its View is called in compiled form, hence Java. */
public final class DependencyLicensesListNode extends Node {
    public final Object presenter;

    public DependencyLicensesListNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
