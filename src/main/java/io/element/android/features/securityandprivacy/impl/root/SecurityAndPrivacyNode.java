package io.element.android.features.securityandprivacy.impl.root;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import androidx.lifecycle.LifecycleOwnerKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.space.impl.root.SpaceViewKt;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ColumnKt;
import io.element.android.libraries.designsystem.bridge.RowKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.components.UnnamedLabelKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.roomselect.impl.RoomSelectViewRows;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.gallarel.rustcomponents.sdk.JoinRule;

/**
 * A room's security and privacy settings over its presenter: who may join (a choice of the join rules that need no
 * authorized spaces), then for a public room whether the room directory lists it (a switch, tag security_room_directory),
 * for a room that is no space who can read its history (HistoryVisibilityItem), and why the last change failed. A choice is
 * enabled while the own user may change it.
 */
public final class SecurityAndPrivacyNode extends Node {
    private final SecurityAndPrivacyPresenter.Factory.Impl presenterFactory;
    private final SecurityAndPrivacyPresenter presenter;

    public SecurityAndPrivacyNode(BuildContext buildContext, List<? extends Plugin> plugins, SecurityAndPrivacyPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.presenter = presenterFactory.create(NodeFactoriesKt.input(this, Inputs.class).room, LifecycleOwnerKt.getLifecycleScope(this));
    }

    /** The room whose settings the screen shows, handed on by its flow as a plugin. */
    public static final class Inputs implements Plugin {
        public final JoinedRustRoom room;

        public Inputs(JoinedRustRoom room) {
            this.room = room;
        }
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1552066418);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            SecurityAndPrivacyState state = presenter.present(c, 0);
            SpaceViewKt.emitNode(c, ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), c, 0), modifier, () -> {
                boolean canChangeAccess = state.getPermissions().getCanChangeRoomAccess();
                for (JoinRule rule : new JoinRule[] {JoinRule.Invite.INSTANCE, JoinRule.Knock.INSTANCE, JoinRule.Public.INSTANCE}) {
                    option(rule.getClass().getSimpleName(), rule.equals(state.getJoinRule()), canChangeAccess, () -> state.getOnJoinRule().invoke(rule), c);
                }
                Boolean listed = state.isVisibleInRoomDirectory();
                if (JoinRule.Public.INSTANCE.equals(state.getJoinRule()) && listed != null) {
                    SpaceViewKt.emitNode(c, RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), c, 0),
                            TestTagKt.testTag(Modifier.Companion, "security_room_directory"), () -> {
                        UnnamedLabelKt.UnnamedLabel(null, c);
                        IconKt.Switch(listed, state.getPermissions().getCanChangeRoomVisibility() ? state.getOnRoomDirectoryVisibility() : null, Modifier.Companion, c, 0);
                        return Unit.INSTANCE;
                    });
                }
                if (!state.isSpace()) {
                    for (SecurityAndPrivacyHistoryVisibility visibility : SecurityAndPrivacyHistoryVisibility.values()) {
                        HistoryVisibilityItemKt.HistoryVisibilityItem(visibility, state.getPermissions().getCanChangeHistoryVisibility(), state.getOnHistoryVisibility(),
                                Modifier.Companion, visibility == state.getHistoryVisibility(), c, 0, 0);
                    }
                }
                if (state.getError() != null) {
                    TextKt.Text(state.getError(), Modifier.Companion, c, 0);
                }
                return Unit.INSTANCE;
            });
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((next, flags) -> {
                View(modifier, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }

    /** One choice of the screen: its name beside a radio button that shows it picked, a click picks it while enabled. */
    static void option(String name, boolean selected, boolean enabled, Function0<Unit> onClick, Composer composer) {
        RoomSelectViewRows.RoomSummaryRow(name, selected, enabled, onClick, composer, 0);
    }
}
