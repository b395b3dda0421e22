package io.element.android.features.rageshake.impl.bugreport;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the bug report screen: it holds the dependencies its factory hands it. */
public final class BugReportNode extends Node {
    private final Object loginModePresenter;
    private final Object defaultBugReporter;

    public BugReportNode(BuildContext buildContext, List<? extends Plugin> plugins, Object loginModePresenter, Object defaultBugReporter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.loginModePresenter = loginModePresenter;
        this.defaultBugReporter = defaultBugReporter;
    }
}
