/*
 * Holds one callback, f$0, and an id fixed at construction; invoke switches on that id to run one
 * of many bodies. Id 0 is a layout measure step that reads a Dp from f$0 and uses it to raise the
 * child's minimum height. Every other id is a composable body that reads a composer from p2 and a
 * changed-flags Int from p3, and either emits its UI with f$0 handed on as a callback or skips to
 * the end of its group. Only ids 0 and 6 read p1. Each call returns the measure result for id 0
 * and Unit otherwise.
 */
@file:OptIn(InternalComposeApi::class)

package androidx.compose.material3.internal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.dp
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.preferences.impl.notifications.`_lambda$_593640013`
import io.element.android.features.preferences.impl.notifications.`lambda$1419650348`
import io.element.android.features.preferences.impl.notifications.`lambda$227108338`
import io.element.android.features.preferences.impl.notifications.`lambda$413294904`
import io.element.android.features.preferences.impl.root.DeveloperPreferencesView
import io.element.android.features.preferences.impl.userstatus.`_lambda$_41203324`
import io.element.android.features.roomdetails.impl.InviteItem
import io.element.android.features.roomdirectory.impl.root.LoadMoreIndicator
import io.element.android.features.space.impl.settings.LeaveSpaceItem
import io.element.android.features.space.impl.settings.SecurityAndPrivacyItem
import io.element.android.features.startchat.impl.root.CreateRoomActionButton
import io.element.android.libraries.architecture.merged.Operation
import io.element.android.libraries.architecture.merged.OperationKt
import io.element.android.libraries.architecture.merged.UriKt
import io.element.android.libraries.designsystem.bridge.ColumnKt
import io.element.android.libraries.designsystem.bridge.EffectsKt
import io.element.android.libraries.designsystem.bridge.ScrollKt
import io.element.android.libraries.designsystem.bridge.SpacerKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.bridge.VectorResources_androidKt as DrawableUtils
import io.element.android.libraries.designsystem.components.BigIcon
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.IconSource
import io.element.android.libraries.designsystem.theme.components.ListItemStyle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// One class serves several composable lambdas; $r8$classId picks the body to run.
class `TextFieldImplKt$$ExternalSyntheticLambda26`(
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: Function0<*>,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the id-4 variant and stores the first function as f$0; no other value is kept.
     */
    constructor(function: Function0<*>, secondFunction: Function0<*>) : this(4, function)

    /**
     * The casts on p1, p2 and p3 throw ClassCastException when the caller passes arguments of
     * other types than the chosen branch expects.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Every branch that builds a modifier chain starts from this empty Modifier.
        val companion = Modifier.Companion
        // Cast through let, so that f$0 itself keeps its type for the measure branch's Dp.
        @Suppress("UNCHECKED_CAST")
        val function = `f$0`.let { it as () -> Unit }
        // Ids not listed here, including negative ones, fall through to the else branch, which
        // draws a scrolling column.
        when (`$r8$classId`) {
            0 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // For this branch f$0 must return a Dp, or the cast throws; only the raw float is
                // kept, so NaN can be tested next.
                val value = (`f$0`.invoke() as Dp).value
                // constrainHeight clamps into the incoming [minHeight, maxHeight] range, so the
                // copied constraints stay valid. Example: 48 dp at density 2 is 96 px, and with
                // maxHeight 80 the result is 80. A NaN Dp gives 0, which clamps back up to the
                // original minHeight, leaving the constraints unchanged.
                val minHeight = constraints.constrainHeight(
                    if (!value.isNaN()) with(scope) { value.dp.roundToPx() } else 0
                )
                // Only minHeight is replaced, so the width bounds and maxHeight the parent gave
                // still hold for the child.
                val placeable = measurable.measure(constraints.copy(minHeight = minHeight))
                val width = placeable.width
                val height = placeable.height
                // The layout reports exactly the measured child size, so any extra height comes
                // only from the raised minHeight. The child is placed at the layout's origin.
                return scope.layout(width, height, emptyMap()) { placeable.place(0, 0) }
            }
            1 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                // The first argument is false only when the masked flags equal 16 exactly.
                // Example: flags 16 give 16 and 17 give 17, so only 17 forces the body. The low
                // bit is passed as the second argument, and the composer decides from both whether
                // to run the body or skip.
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val text = StringResources_androidKt.stringResource(2131886204, composer)
                    val modifier = companion.fillMaxWidth(1.0f)
                    // fillMaxWidth(1.0f) makes the button take the full incoming maximum width,
                    // and f$0 goes in as its second argument.
                    IconKt.Button(text, function, modifier, false, null, false, false, null, composer, 384, 248)
                } else {
                    // On skip, the content composed before for this group is kept as it is and
                    // nothing new is emitted.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // Unlike branch 1, no modifier is given here, so the text button keeps
                    // whatever default size its function picks.
                    IconKt.TextButton(StringResources_androidKt.stringResource(2131886301, composer), function, null, false, null,
                        false, false, null, composer, 0, 508)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // A 16 dp spacer goes above the button.
                    SpacerKt.Spacer(companion.height(16.0f.dp), composer, 6)
                    val text = StringResources_androidKt.stringResource(2131886303, composer)
                    // The vector resource is loaded through the composer, so it is remembered
                    // across recompositions of this group.
                    val vector = IconSource.Vector(DrawableUtils.vectorResource(2131230976, 6, composer))
                    // The loaded vector is wrapped as an IconSource and passed as the button's
                    // eighth argument, after seven plain ones.
                    IconKt.Button(text, function, null, false, null, false, false, vector, composer, 0, 124)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val modifier = companion.fillMaxWidth(1.0f)
                    IconKt.Button(StringResources_androidKt.stringResource(2131886213, composer), function, modifier, false, null,
                        false, false, null, composer, 384, 248)
                    // This replace group is opened and closed at once with a fixed key; it emits
                    // no UI, but it is still recorded in the composition.
                    composer.startReplaceGroup(-838176772)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // This branch passes f$0 straight to another composable with no changed bits,
                    // so that callee decides about skipping on its own.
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
                // When bits 1 and 2 hold no state for the scope, the code compares it with the
                // last value and records 4 if it changed, 2 if not.
                if ((intValue and 6) == 0) {
                    intValue = intValue or if (!composer.changed(instance)) 2 else 4
                }
                // This mask also takes in bit 1, so the scope's state counts. Example: flags 16
                // with an unchanged scope become 18 and may skip, while a changed scope gives 20,
                // masked 16, which forces the body.
                if (composer.shouldExecute((intValue and 0x13) != 18, intValue and 1)) {
                    // Only bits 1 to 3 are passed on, telling the callee what is known about the
                    // scope argument.
                    Operation.State.Buttons(instance, function, composer, intValue and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    OperationKt.Buttons(function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // Every optional slot is null and f$0 is the eighth argument; the constant
                    // changed and default masks belong to this call's argument list.
                    IconKt.ListItem(null as Modifier?, null as Function2<*, *, *>?, null as ListItemContent?,
                        null as ListItemContent?, null as ListItemStyle?, false, false, function,
                        `lambda$227108338`, composer, 100663296, 127)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // The icon slot gets a vector resource wrapped in ListItemContent.Icon with a
                    // null second argument.
                    val icon = ListItemContent.Icon(
                        IconSource.Vector(DrawableUtils.vectorResource(2131231182, 6, composer)), null
                    )
                    IconKt.ListItem(null, `lambda$1419650348`, icon, null, null, false,
                        false, function, `_lambda$_593640013`, composer, 100663344, 121)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // f$0 comes first and a fixed lambda supplies the button content; the other
                    // slots are null or false.
                    IconKt.IconButton(function, null, false, null, null, `lambda$413294904`,
                        composer, 196608, 30)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // The whole screen body gets only f$0 and zero changed bits.
                    DeveloperPreferencesView(function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // offset moves the button 12 dp along x when it is placed, mirrored in
                    // right-to-left layouts, and does not change its measured size.
                    val modifier = companion.offset(x = 12.0f.dp)
                    IconKt.IconButton(function, modifier, false, null, null, `_lambda$_41203324`,
                        composer, 196656, 28)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    InviteItem(function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    LoadMoreIndicator(companion.fillMaxWidth(1.0f), composer, 6)
                    // The stored coroutine lambda is rebuilt only when f$0 differs from the last
                    // composition or the slot is still empty on first composition.
                    val changed = composer.changed(function)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered == Composer.Companion.Empty) {
                        // The effect asks for more once the indicator is composed.
                        val effect: suspend CoroutineScope.() -> Unit = { function.invoke() }
                        remembered = effect
                        // Storing the lambda in the slot lets later recompositions reuse the same
                        // instance while f$0 stays the same.
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    EffectsKt.LaunchedEffect(function, remembered as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val text = StringResources_androidKt.stringResource(2131886264, composer)
                    val modifier = companion.fillMaxWidth(1.0f)
                    IconKt.Button(text, function, modifier, false, null, false, false, null, composer, 384, 248)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // The null second argument leaves that parameter of the item unset, and f$0 is
                    // the first argument.
                    SecurityAndPrivacyItem(function, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            17 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    LeaveSpaceItem(function, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            18 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // Branches 18 to 20 differ only in the drawable id and the string id; each
                    // passes f$0 as the third argument.
                    CreateRoomActionButton(2131231119,
                        StringResources_androidKt.stringResource(2131888136, composer), function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            19 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    CreateRoomActionButton(2131231101,
                        StringResources_androidKt.stringResource(2131887299, composer), function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    CreateRoomActionButton(2131231065,
                        StringResources_androidKt.stringResource(2131887856, composer), function, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Ids 21 and 22 share this body and draw the same UI.
            21, 22 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val modifier = companion.fillMaxWidth(1.0f)
                    IconKt.Button(StringResources_androidKt.stringResource(2131886226, composer), function, modifier, false, null,
                        false, false, null, composer, 384, 248)
                    // After the full-width button, a second call adds an invisible button with
                    // null arguments.
                    IconKt.InvisibleButton(null, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    // Padding comes before verticalScroll in the chain, so the 16 dp side margins
                    // stay fixed while the content inside them scrolls.
                    val modifier = companion.fillMaxWidth(1.0f).padding(horizontal = 16.0f.dp)
                        .verticalScroll(ScrollKt.rememberScrollState(composer))
                    val horizontal: Alignment.Horizontal = Alignment.Companion.CenterHorizontally
                    // Children are centred across the width and spaced 16 dp apart, so the icon,
                    // text and button have fixed gaps between them.
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.spacedBy(16.0f.dp),
                        horizontal, composer, 54
                    )
                    // The key hash, locals and materialized modifier are read before the node
                    // starts, and are written onto it below.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = composer.materialize(modifier)
                    // A composer with no applier cannot create layout nodes, so composition stops
                    // here with an exception.
                    if (composer.applier == null) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    // On first composition a new LayoutNode is created; on later passes the
                    // existing node is reused. Children emitted before endNode become its
                    // children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Each set writes its value onto the node only when inserting or when the
                    // value differs from the last one.
                    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    // reconcile runs its block on every pass, not only when a value changes.
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
                    // The icon, text and outlined button below are emitted inside the node, in
                    // this order, which is also their order from top to bottom.
                    BigIcon.invoke(BigIcon.Style.AlertSolid, null, composer, 390, 2)
                    val text = StringResources_androidKt.stringResource(2131887577, composer)
                    val fontBodyMdRegular = TypographyTokens.fontBodyMdRegular
                    TextKt.Text_Nvy7gAk(text, null, ElementTheme.getColors(composer).textPrimary.value.toLong(), 0L, null, null, 0L,
                        TextAlign(3), 0L, 0, false, 0, 0, null, fontBodyMdRegular, composer, 0, 0, 130042)
                    // The vertical padding adds 16 dp above and below the button, on top of the
                    // column's 16 dp spacing.
                    val buttonModifier = companion.fillMaxWidth(1.0f).padding(vertical = 16.0f.dp)
                    IconKt.OutlinedButton(StringResources_androidKt.stringResource(2131886264, composer), function, buttonModifier,
                        false, null, false, false, null, composer, 384, 248)
                    // endNode closes the node opened by startReusableNode; without it, later
                    // content would be nested inside this column.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
