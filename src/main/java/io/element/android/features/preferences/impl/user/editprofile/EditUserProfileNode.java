package io.element.android.features.preferences.impl.user.editprofile;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the edit user profile screen: it holds the dependencies its factory hands it. */
public final class EditUserProfileNode extends Node {
    private final Object editUserProfilePresenterFactory;

    public EditUserProfileNode(BuildContext buildContext, List<? extends Plugin> plugins, Object editUserProfilePresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.editUserProfilePresenterFactory = editUserProfilePresenterFactory;
    }
}
