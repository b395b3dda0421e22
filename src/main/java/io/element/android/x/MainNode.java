package io.element.android.x;

import android.content.Intent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.children.ChildAwareImpl;
import com.bumble.appyx.core.children.ChildEntry;
import com.bumble.appyx.core.composable.PermanentChildKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel;
import com.bumble.appyx.core.node.EmptyParentNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.node.ParentNode;

import io.element.android.appnav.RootFlowNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The activity's top node: it holds the root flow as its one permanent child, built by the node
 * factory that the graph registers for RootFlowNode. It hands the graph's node factories on to the
 * nodes below it, and the intents the app is opened with to the root.
 */
public final class MainNode extends ParentNode<MainNode.NavTarget> implements NodeFactoriesBindings {
    public enum NavTarget { RootFlow }

    private final NodeFactoriesBindings bindings;
    private final PermanentNavModel<NavTarget> permanentNavModel;
    private RootFlowNode root;
    private Intent pendingIntent;

    public MainNode(BuildContext buildContext, NodeFactoriesBindings bindings) {
        this(buildContext, bindings, new PermanentNavModel<>(Collections.singleton(NavTarget.RootFlow), buildContext.getSavedStateMap(), "MainNode"));
    }

    private MainNode(BuildContext buildContext, NodeFactoriesBindings bindings, PermanentNavModel<NavTarget> navModel) {
        super(navModel, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), Collections.emptyList());
        this.bindings = bindings;
        this.permanentNavModel = navModel;
    }

    /** The graph's node factories, for the nodes below this one (they look them up through bindings). */
    @Override
    public java.util.Map<KClass<?>, Object> nodeFactories() {
        return bindings.nodeFactories();
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        KClass nodeClass = Reflection.getOrCreateKotlinClass(RootFlowNode.class);
        AssistedNodeFactory factory = (AssistedNodeFactory) bindings.nodeFactories().get(nodeClass);
        if (factory == null) {
            throw new IllegalStateException("Cannot find NodeFactory for " + RootFlowNode.class.getName() + ".");
        }
        Node node = factory.create(buildContext, Collections.emptyList());
        if (node instanceof RootFlowNode) {
            root = (RootFlowNode) node;
            if (pendingIntent != null) {
                root.handleIntent(pendingIntent);
                pendingIntent = null;
            }
        }
        return node;
    }

    /** Hands an intent the app is opened with to the root, once the root is built. */
    public void handleIntent(Intent intent) {
        if (root != null) {
            root.handleIntent(intent);
        } else {
            pendingIntent = intent;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void View(Modifier modifier, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1438225201);
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The child takes the modifier the host gives this node.
            PermanentChildKt.PermanentChild(this, permanentNavModel, NavTarget.RootFlow, (renderer, c, flags) -> {
                renderer.invoke(modifier, c, 0);
                return Unit.INSTANCE;
            }, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new MainNodeLambda(0, this, modifier));
        }
    }
}
