package io.element.android.libraries.roomselect.impl;

import androidx.work.OperationKt;

import com.fendetor.appyx.core.modality.BuildContext;
import com.fendetor.appyx.core.node.ParentNode;
import com.fendetor.appyx.core.plugin.Plugin;

import io.element.android.features.share.impl.ShareNode$resolve$callback$1;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint$Params;

import java.util.List;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import okio._SegmentedByteString;

import org.maplibre.compose.logging.PlatformMapLogger_androidKt$$ExternalSyntheticLambda0;

public final class DefaultRoomSelectEntryPoint {
    /**
     * Looks up the factory registered for RoomSelectNode in the parent's node bindings. Returns
     * null when there is none.
     */
    public static RoomSelectNode createNode(ParentNode parentNode, BuildContext buildContext, RoomSelectEntryPoint$Params params, ShareNode$resolve$callback$1 callback) {
        // The plugins go in a fixed order, inputs first and then the callback. The inputs copy
        // sessionId, mode and maxNumberOfRooms from params.
        List plugins = AutoCloseableKt.listOf((Object[]) new Plugin[]{new RoomSelectNode$Inputs(params.sessionId, params.mode, params.maxNumberOfRooms), callback});
        NodeFactoriesBindings nodeFactoriesBindings = (NodeFactoriesBindings) OperationKt.bindings(parentNode, NodeFactoriesBindings.class);
        KClass orCreateKotlinClass = Reflection.factory.getOrCreateKotlinClass(RoomSelectNode.class);
        AssistedNodeFactory assistedNodeFactory = (AssistedNodeFactory) nodeFactoriesBindings.nodeFactories().get(orCreateKotlinClass);
        if (assistedNodeFactory != null) {
            return (RoomSelectNode) assistedNodeFactory.create(buildContext, plugins);
        }
        // The message names the missing class, for example "Cannot find NodeFactory for
        // io.element.android.libraries.roomselect.impl.RoomSelectNode."
        PlatformMapLogger_androidKt$$ExternalSyntheticLambda0.m("Cannot find NodeFactory for " + _SegmentedByteString.getJavaClass(orCreateKotlinClass).getName() + ".");
        return null;
    }
}
