package io.element.android.features.preferences.impl;

import androidx.work.impl.AutoMigration_14_15;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the preferences flow screen: it holds the dependencies its factory hands it. */
public final class PreferencesFlowNode extends Node {
    private final Object defaultLockScreenEntryPoint;
    private final Object nioMover;
    private final Object pathCompanionA;
    private final Object pathCompanionB;
    private final AutoMigration_14_15 migrationA;
    private final Object dependenciesFlowNodeMetroFactory;
    private final AutoMigration_14_15 migrationB;

    public PreferencesFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object defaultLockScreenEntryPoint, Object nioMover, Object pathCompanionA, Object pathCompanionB, AutoMigration_14_15 migrationA, Object dependenciesFlowNodeMetroFactory, AutoMigration_14_15 migrationB) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.defaultLockScreenEntryPoint = defaultLockScreenEntryPoint;
        this.nioMover = nioMover;
        this.pathCompanionA = pathCompanionA;
        this.pathCompanionB = pathCompanionB;
        this.migrationA = migrationA;
        this.dependenciesFlowNodeMetroFactory = dependenciesFlowNodeMetroFactory;
        this.migrationB = migrationB;
    }
}
