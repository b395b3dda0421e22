package io.element.android.features.lockscreen.impl.setup;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the lock screen setup flow screen: it holds the dependencies its factory hands it. */
public final class LockScreenSetupFlowNode extends Node {
    private final Object defaultPinCodeManager;
    private final Object biometricAuthenticatorManager;

    public LockScreenSetupFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object defaultPinCodeManager, Object biometricAuthenticatorManager) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.defaultPinCodeManager = defaultPinCodeManager;
        this.biometricAuthenticatorManager = biometricAuthenticatorManager;
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
