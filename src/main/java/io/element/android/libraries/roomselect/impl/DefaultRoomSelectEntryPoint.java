/*
 * Builds the room selection node from the parent's dependency bindings. The params and the
 * callback become plugins, the factory registered for RoomSelectNode is found by its Kotlin class,
 * and that factory creates the node with the build context and those plugins.
 */
package io.element.android.libraries.roomselect.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.ParentNode;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class DefaultRoomSelectEntryPoint {
    /**
     * Looks up the factory registered for RoomSelectNode in the parent's node bindings. Throws
     * when there is none.
     */
    public static RoomSelectNode createNode(ParentNode parentNode, BuildContext buildContext, RoomSelectEntryPoint.Params params, RoomSelectEntryPoint.Callback callback) {
        // Inputs carries the session, mode and room limit from params; the callback goes in the
        // same list, after the inputs.
        List plugins = CollectionsKt.listOf((Object[]) new Plugin[]{new RoomSelectNode.Inputs(params.sessionId, params.mode, params.maxNumberOfRooms), callback});
        NodeFactoriesBindings nodeFactoriesBindings = NodeFactoriesKt.bindings(parentNode, NodeFactoriesBindings.class);
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(RoomSelectNode.class);
        AssistedNodeFactory assistedNodeFactory = (AssistedNodeFactory) nodeFactoriesBindings.nodeFactories().get(orCreateKotlinClass);
        if (assistedNodeFactory != null) {
            return (RoomSelectNode) assistedNodeFactory.create(buildContext, plugins);
        }
        // The message names the Java class of the missing key, so a missing binding shows which
        // node has no factory.
        throw new IllegalStateException("Cannot find NodeFactory for " + JvmClassMappingKt.getJavaClass(orCreateKotlinClass).getName() + ".");
    }
}
