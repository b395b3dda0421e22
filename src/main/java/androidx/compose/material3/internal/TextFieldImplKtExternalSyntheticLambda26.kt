package androidx.compose.material3.internal

import androidx.camera.view.`PreviewView$$ExternalSyntheticLambda2`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`BadgeKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import androidx.compose.ui.unit.Dp
import androidx.core.net.UriKt
import androidx.work.Operation
import androidx.work.OperationKt
import coil3.disk.`DiskLruCache$launchCleanup$1`
import coil3.request.`SuccessResult$$ExternalSyntheticOutline0`
import coil3.util.DrawableUtils
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.preferences.impl.notifications.NotificationSettingsViewKt
import io.element.android.features.preferences.impl.root.PreferencesRootViewKt
import io.element.android.features.preferences.impl.userstatus.UserStatusViewKt
import io.element.android.features.roomdetails.impl.RoomDetailsViewKt
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryViewKt
import io.element.android.features.space.impl.settings.SpaceSettingsViewKt
import io.element.android.features.startchat.impl.root.StartChatViewKt
import io.element.android.libraries.designsystem.components.BigIcon
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.IconSource
import io.element.android.libraries.designsystem.theme.components.ListItemStyle

// One class serves several composable lambdas; $r8$classId picks the body to run.
class `TextFieldImplKt$$ExternalSyntheticLambda26`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Function0<*>,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the variant-4 lambda: the class id is fixed at 4 and only the first function is kept
     * as f$0; the second argument is never stored.
     */
    constructor(function: Function0<*>, secondFunction: Function0<*>) : this(4, function)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val companion = Modifier.Companion
        val function = `f$0`
        // Each id selects one body. Any id not listed, including values outside 0..22, runs the
        // else branch.
        when (`$r8$classId`) {
            0 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // f$0 is read on every measure pass and must return a Dp, or the cast fails.
                val value = (function.invoke() as Dp).value
                // An unspecified (NaN) Dp means no minimum, so 0 is used. Otherwise the pixel
                // value is clamped into the incoming height range. For example, 48 dp at density 2
                // gives 96 px, which becomes 80 if maxHeight is 80.
                val minHeight = ConstraintsKt.constrainHeight_K40F9xA(
                    if (!Dp.equals_impl0(value, Float.NaN)) scope.roundToPx_0680j_4(value) else 0,
                    constraints.value
                )
                // The copy mask 11 (binary 1011) keeps minWidth, maxWidth and maxHeight from the
                // incoming constraints and replaces only minHeight. The child therefore keeps its
                // width freedom but is at least minHeight tall.
                val placeable = measurable.measure_BRTryo0(
                    Constraints.`copy_Zbe2FdA$default`(constraints.value, 0, 0, minHeight, 0, 11)
                )
                val width = placeable.width
                val height = placeable.height
                val lambda = `BadgeKt$$ExternalSyntheticLambda3`(placeable, 16)
                // The layout reports exactly the measured child size, so any extra height comes
                // only from the raised minHeight.
                return scope.layout(width, height, emptyMap(), lambda)
            }
            1 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                // The body runs when bit 0 forces it or when the flags masked by 0x11 differ from
                // 16. Otherwise the group is skipped. A skipped call must still close its group
                // through skipToGroupEnd, and every variant below follows the same rule.
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val text = OperationKt.stringResource(2131886204, composer)
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    IconKt.Button(text, `f$0`, modifier, false, null, false, false, null, composer, 384, 248)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    IconKt.TextButton(OperationKt.stringResource(2131886301, composer), `f$0`, null, false, null,
                        false, false, null, composer, 0, 508)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val text = `SuccessResult$$ExternalSyntheticOutline0`.m(16.0f, 2131886303, composer, composer,
                        companion)
                    val vector = IconSource.Vector(DrawableUtils.vectorResource(2131230976, 6, composer))
                    IconKt.Button(text, `f$0`, null, false, null, false, false, vector, composer, 0, 124)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    IconKt.Button(OperationKt.stringResource(2131886213, composer), `f$0`, modifier, false, null,
                        false, false, null, composer, 384, 248)
                    // An empty replace group is opened and closed at once. Its key must stay
                    // constant so the group layout matches between compositions.
                    composer.startReplaceGroup(-838176772)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    UriKt.Buttons(function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val instance = p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                var intValue = p3 as Int
                // When the caller has not yet said whether the column scope changed (bits 1 and 2
                // both zero), compare it now: 4 means changed and 2 means the same. These bits
                // take part in the 0x13 skip test and are passed on through the 0xe mask.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (!composer.changed(instance)) 2 else 4
                }
                if (composer.shouldExecute(intValue and 1, (intValue and 0x13) != 18)) {
                    Operation.State.Buttons(instance, function, composer, intValue and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    OperationKt.Buttons(function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    IconKt.ListItem(null as Modifier?, null as Function2<*, *, *>?, null as ListItemContent?,
                        null as ListItemContent?, null as ListItemStyle?, false, false, `f$0`,
                        NotificationSettingsViewKt.`lambda$227108338` as Function2<*, *, *>, composer, 100663296, 127)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val icon = ListItemContent.Icon(
                        IconSource.Vector(DrawableUtils.vectorResource(2131231182, 6, composer)), null
                    )
                    IconKt.ListItem(null, NotificationSettingsViewKt.`lambda$1419650348`, icon, null, null, false,
                        false, `f$0`, NotificationSettingsViewKt.`_lambda$_593640013`, composer, 100663344, 121)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    IconKt.IconButton(`f$0`, null, false, null, null, NotificationSettingsViewKt.`lambda$413294904`,
                        composer, 196608, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    PreferencesRootViewKt.DeveloperPreferencesView(function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // Shifts the icon button 12 dp along x; y keeps its default.
                    val modifier = OffsetKt.`offset_VpY3zN4$default`(companion, 12.0f, 2)
                    IconKt.IconButton(`f$0`, modifier, false, null, null, UserStatusViewKt.`_lambda$_41203324`,
                        composer, 196656, 28)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    RoomDetailsViewKt.InviteItem(function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // The load-more indicator is emitted before the effect, so it shows while the
                    // effect runs.
                    RoomDirectoryViewKt.LoadMoreIndicator(SizeKt.fillMaxWidth(companion, 1.0f), composer, 6)
                    // The effect block is rebuilt only on first composition or when function
                    // changes, so recompositions with the same function reuse the stored instance.
                    val changed = composer.changed(function)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered == Composer.Companion.Empty) {
                        remembered = `DiskLruCache$launchCleanup$1`(function, null, 29)
                        composer.updateRememberedValue(remembered)
                    }
                    // Keyed on function, the effect restarts whenever a different function is
                    // passed and otherwise survives recomposition.
                    Updater.LaunchedEffect(composer, function, remembered as Function2<*, *, *>)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val text = OperationKt.stringResource(2131886264, composer)
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    IconKt.Button(text, `f$0`, modifier, false, null, false, false, null, composer, 384, 248)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    SpaceSettingsViewKt.SecurityAndPrivacyItem(function, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            17 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    SpaceSettingsViewKt.LeaveSpaceItem(function, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            18 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    StartChatViewKt.CreateRoomActionButton(2131231119,
                        OperationKt.stringResource(2131888136, composer), function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            19 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    StartChatViewKt.CreateRoomActionButton(2131231101,
                        OperationKt.stringResource(2131887299, composer), function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    StartChatViewKt.CreateRoomActionButton(2131231065,
                        OperationKt.stringResource(2131887856, composer), function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Ids 21 and 22 share one body: a full-width button followed by an invisible button.
            21, 22 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    IconKt.Button(OperationKt.stringResource(2131886226, composer), `f$0`, modifier, false, null,
                        false, false, null, composer, 384, 248)
                    IconKt.InvisibleButton(null, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
                    // The column fills the width with 16 dp horizontal padding and scrolls
                    // vertically, so long text stays reachable on short screens.
                    val modifier = ImageKt.`scroll$default`(
                        OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f, 0.0f, 2),
                        ImageKt.rememberScrollState(composer), true
                    )
                    val horizontal: BiasAlignment.Horizontal = Alignment.Companion.CenterHorizontally
                    // Children are spaced 16 dp apart and centred horizontally.
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(16.0f, true, `PreviewView$$ExternalSyntheticLambda2`(4)),
                        horizontal, composer, 54
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = ZIndexModifierKt.materializeModifier(composer, modifier)
                    // A layout node can only be emitted with an applier attached; composition
                    // stops here otherwise.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // When inserting, a new LayoutNode is created. On recomposition the existing
                    // node is reused, and the setters below only apply values that differ.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, composition locals and key hash are set, and reconcile
                    // runs, before the modifier is applied.
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
                    BigIcon.invoke(BigIcon.Style.AlertSolid, null, composer, 390, 2)
                    val text = OperationKt.stringResource(2131887577, composer)
                    val fontBodyMdRegular = TypographyTokens.fontBodyMdRegular
                    TextKt.Text_Nvy7gAk(text, null, ElementTheme.getColors(composer).textPrimary, 0L, null, null, 0L,
                        TextAlign(3), 0L, 0, false, 0, 0, null, fontBodyMdRegular, composer, 0, 0, 130042)
                    // The button fills the width and gets 16 dp of vertical padding only;
                    // horizontal padding comes from the column.
                    val buttonModifier = OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f),
                        0.0f, 16.0f, 1)
                    IconKt.OutlinedButton(OperationKt.stringResource(2131886264, composer), `f$0`, buttonModifier,
                        false, null, false, false, null, composer, 384, 248)
                    // Closes the node opened by startReusableNode. Every child emitted since then
                    // belongs to this column.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
