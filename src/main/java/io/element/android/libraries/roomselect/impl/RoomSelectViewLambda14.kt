package io.element.android.libraries.roomselect.impl

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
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
) : Function3<Any, GapComposer, Int, Unit> {
    override fun invoke(receiver: Any, composer: GapComposer, changed: Int) {
        when (this.classId) {
            0 -> {
                // The cast throws ClassCastException if the receiver is not an
                // AnimatedVisibilityScope. The scope is not used after this.
                receiver as AnimatedVisibilityScope
                // Only bits 0 and 4 of changed are tested. When the composer may skip, the whole
                // group is skipped and the previous output stays.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Column layout node holding a divider followed by one clickable row per user
                    val policy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, `Alignment$Companion`.Start, composer, 0)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val companion = `Modifier$Companion`.`$$INSTANCE`
                    val modifier = ZIndexModifierKt.materializeModifier(composer, companion)
                    // No node can be emitted without an applier, so this path always ends in an
                    // exception.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // On first insertion a new LayoutNode is created. Otherwise the existing node
                    // is reused and the setters below update it in place.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, `ComposeUiNode$Companion`.SetCompositeKeyHash)
                    // Measure policy, locals and key hash are set before reconcile; the modifier
                    // is set after it.
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, `ComposeUiNode$Companion`.SetModifier)
                    val typography: TypographyTokens = ElementTheme.typography
                    IconKt.HorizontalDivider_9IZ8Weo(null, 1.0f, ElementTheme.getColors(composer).bgSubtleSecondary, composer, 48, 1)
                    // This group is closed by end(false), and end(true) closes the node started
                    // above. Each start needs its matching end, or the group structure no longer
                    // lines up.
                    composer.startReplaceGroup(1204610309)
                    for (user in this.users) {
                        val onUserSelected = this.onUserSelected
                        // Each loop pass reads the next remembered slot. The click handler is
                        // rebuilt only when the callback or that user instance changes, so an
                        // unchanged row keeps the same lambda.
                        val invalid = composer.changed(onUserSelected) or composer.changedInstance(user)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === `Composer$Companion`.Empty) {
                            onClick = RoomSelectViewLambda22(onUserSelected, user, 0)
                            composer.updateRememberedValue(onClick)
                        }
                        UserRowKt.MatrixUserRow_hGBTI10(
                            user,
                            OffsetKt.`padding_qDBjuR0$default`(
                                ImageKt.`clickable_oSLSa3U$default`(companion, false, null, null, onClick as Function0<*>, 15),
                                0.0f, 2.0f, 8.0f, 2.0f, 1
                            ),
                            AvatarSize.AccountItem,
                            16.0f,
                            null,
                            composer,
                            3456,
                            16
                        )
                    }
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any classId other than 0 expects a ColumnScopeInstance receiver, and the cast
                // throws otherwise.
                receiver as ColumnScopeInstance
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val users: ImmutableList<MatrixUser> = this.users
                    // An empty list still opens and closes a group, with a different key.
                    // Switching between empty and non-empty then replaces the group rather than
                    // reusing it.
                    if (!users.isEmpty()) {
                        composer.startReplaceGroup(-2144818505)
                        val modifier2 = SizeKt.fillMaxWidth(`Modifier$Companion`.`$$INSTANCE`, 1.0f)
                        val padding = PaddingValuesImpl(16.0f, 16.0f, 16.0f, 16.0f)
                        UserRowKt.SelectedUsersRowList(users, this.onUserSelected, modifier2, true, null, padding, composer, 200064, 16)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2144517278)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
