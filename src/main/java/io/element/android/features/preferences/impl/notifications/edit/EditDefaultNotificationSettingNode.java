package io.element.android.features.preferences.impl.notifications.edit;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the edit default notification setting screen: it holds the dependencies its factory hands it. */
public final class EditDefaultNotificationSettingNode extends Node {
    private final Object editDefaultNotificationSettingPresenterFactory;

    public EditDefaultNotificationSettingNode(BuildContext buildContext, List<? extends Plugin> plugins, Object editDefaultNotificationSettingPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.editDefaultNotificationSettingPresenterFactory = editDefaultNotificationSettingPresenterFactory;
    }
}
