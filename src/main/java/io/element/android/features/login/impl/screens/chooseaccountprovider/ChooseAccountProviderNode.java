/*
 * Holds the server text the user types and shows it through ChooseAccountProviderView. Each edit
 * writes the text into a Compose mutable state, so the view recomposes with the new value.
 * Continue hands the trimmed text to the login flow's callback, which LoginFlowNode.callbackOf
 * finds for this node. Blank text makes continue do nothing.
 */
package io.element.android.features.login.impl.screens.chooseaccountprovider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.features.login.impl.LoginFlowNode;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Node of the choose account provider screen: the user enters the server of their account. */
public final class ChooseAccountProviderNode extends Node {
    private final Object presenter;
    /**
     * Starts empty and uses structural equality, so writing a string equal to the current one does
     * not count as a change.
     */
    private final MutableState<String> accountProvider = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());

    public ChooseAccountProviderNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1526301784);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Looked up on each run of the body; the continue lambda below captures this instance.
            LoginFlowNode.Callback callback = LoginFlowNode.callbackOf(this);
            ChooseAccountProviderViewKt.ChooseAccountProviderView(accountProvider.getValue(), value -> {
                accountProvider.setValue(value);
                return Unit.INSTANCE;
            }, () -> {
                // isBlank rejects both empty and whitespace-only text; trim then strips the ends,
                // so "  abc  " reaches the callback as "abc".
                if (!accountProvider.getValue().isBlank()) {
                    callback.onAccountProviderChosen(accountProvider.getValue().trim());
                }
                return Unit.INSTANCE;
            }, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        // endRestartGroup gives null when the runtime has nothing to restart; otherwise the lambda
        // registered here reruns View with this node and modifier.
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 26));
        }
    }
}
