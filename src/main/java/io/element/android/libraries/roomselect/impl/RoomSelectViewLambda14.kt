/*
 * Emits user-picking UI for a list of MatrixUser values, with classId choosing the layout. Branch
 * 0 builds a column layout node by hand: a divider, then one clickable MatrixUserRow per user,
 * each with a remembered handler that reports that user through onUserSelected. Any other classId
 * shows SelectedUsersRowList, and only when users is not empty. Both branches skip to the group
 * end when shouldExecute allows skipping.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.libraries.roomselect.impl

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.dp
import io.element.android.libraries.designsystem.bridge.ColumnKt
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.matrix.api.user.MatrixUser
import io.element.android.libraries.matrix.ui.components.UserRowKt
import kotlinx.collections.immutable.ImmutableList

public class RoomSelectViewLambda14(
    private val users: ImmutableList<MatrixUser>,
    private val onUserSelected: (Any) -> Unit,
    private val classId: Int
) : Function3<Any, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any, composer: Composer, changed: Int) {
        when (this.classId) {
            0 -> {
                // The cast only checks the receiver type; a receiver of any other type throws
                // ClassCastException here.
                receiver as AnimatedVisibilityScope
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Column layout node holding a divider followed by one clickable row per user
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val companion = Modifier
                    val modifier = composer.materialize(companion)
                    // With no applier the node cannot be emitted, so invalidApplier is called and
                    // the code throws instead of continuing.
                    if (composer.applier == null) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // While inserting, a fresh node is created. On recomposition useNode reuses
                    // the existing node, so the setters below update it in place.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                    val typography: TypographyTokens = ElementTheme.typography
                    // The divider is drawn first, 1.0f thick, in the theme's bgSubtleSecondary
                    // colour, ahead of every user row.
                    IconKt.HorizontalDivider(null, 1.0f, ElementTheme.getColors(composer).bgSubtleSecondary.value.toLong(), composer, 48, 1)
                    // This group is closed by endReplaceGroup(), and endNode() closes the node
                    // started above. Each start needs its matching end, or the group structure no longer
                    // lines up.
                    composer.startReplaceGroup(1204610309)
                    for (user in this.users) {
                        val onUserSelected = this.onUserSelected
                        val invalid = composer.changed(onUserSelected) or composer.changedInstance(user)
                        // The handler is rebuilt when the callback or this user has changed, or
                        // while the slot is still Composer.Empty. Slots are read in loop order, so
                        // they follow position in users rather than identity. The changedInstance
                        // check is what refreshes a slot when a different user lands at that
                        // index.
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            // Variant 0 of RoomSelectViewLambda22 calls onUserSelected with
                            // UserId(user.userId), so a tap reports the id, not the MatrixUser.
                            onClick = RoomSelectViewLambda22(onUserSelected, user, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        // clickable is applied before the padding (2dp top and bottom, 8dp at the
                        // end), so the padded area also responds to taps.
                        UserRowKt.MatrixUserRow(
                            user,
                            companion.clickable(onClick = onClick as () -> Unit).padding(top = 2.0f.dp, end = 8.0f.dp, bottom = 2.0f.dp),
                            AvatarSize.AccountItem,
                            16.0f,
                            null,
                            composer,
                            3456,
                            16
                        )
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                receiver as ColumnScopeInstance
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val users: ImmutableList<MatrixUser> = this.users
                    // The two branches open groups with different keys. Moving between an empty
                    // and a non-empty list therefore replaces one group with the other instead of
                    // reusing its slots.
                    if (!users.isEmpty()) {
                        composer.startReplaceGroup(-2144818505)
                        val modifier2 = Modifier.fillMaxWidth(1.0f)
                        val padding = PaddingValues(16.0f.dp, 16.0f.dp, 16.0f.dp, 16.0f.dp)
                        // The row list spans the full width with 16dp padding on every side and
                        // gets the same onUserSelected callback as branch 0.
                        UserRowKt.SelectedUsersRowList(users, this.onUserSelected, modifier2, true, null, padding, composer, 200064, 16)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2144517278)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
