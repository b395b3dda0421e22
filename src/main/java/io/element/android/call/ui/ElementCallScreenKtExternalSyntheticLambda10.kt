/*
 * Three bodies are chosen by class id, and each shares one float and one captured object. Id 0
 * emits a top-start box layout node that holds a gradient scrim and the call top bar. Id 1 builds
 * bottom sheet drag anchors from the measured sheet size and the constraints. It then moves the
 * sheet's target value onto an anchor that exists and returns both as a pair. Any other id shows a
 * recovery key with copy for the captured string. Only id 1 returns something other than Unit.
 */
@file:OptIn(ExperimentalMaterial3Api::class, InternalComposeApi::class)

package io.element.android.call.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomSheetScaffoldKtExternalSyntheticLambda14
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import io.element.android.call.ui.theme.ElementCallColors
import io.element.android.call.ui.theme.LocalElementCallStyle
import io.element.android.features.securebackup.impl.setup.RecoveryKeyWithCopy
import io.element.android.libraries.designsystem.bridge.BoxKt
import io.element.android.libraries.designsystem.bridge.WindowInsetsHolder

internal class ElementCallScreenKtExternalSyntheticLambda10 private constructor(
    @JvmField val classId: Int,
    @JvmField val dimension: Float,
    @JvmField val captured: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Class id 2, where the captured value is the recovery key string.
     */
    constructor(f: Float, i: Int, s: String) : this(2, f, s)

    /**
     * Class id 0, where the float adds to the scrim height and the state feeds the top bar.
     */
    constructor(f: Float, state: ElementCallScreenState) : this(0, f, state)

    /**
     * Class id 1, where the float and the sheet state are handed to the anchor builder.
     */
    constructor(state: SheetState, f: Float) : this(1, f, state)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        var pair: Pair<DraggableAnchors<SheetValue>, SheetValue>? = null
        val unit = Unit
        // Each class id stands for a different lambda body
        when (classId) {
            0 -> {
                val state = captured as ElementCallScreenState
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                // The body is skipped when the changed flags report no change and the composer
                // allows skipping.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    // Box layout node holding the scrim and the top bar
                    val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val locals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val companion = Modifier.Companion
                    val modifier: Modifier = composer.materialize(companion)
                    // A layout node can only be emitted through an applier, so with none this path
                    // ends in an exception before the tree is touched.
                    if (composer.applier == null) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // While inserting, a fresh LayoutNode is created. On recomposition the
                    // existing node at this position is reused, so the updates below only write
                    // values that changed.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals and key hash are set first, each only when it changed. The
                    // modifier is set last.
                    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                    // The scrim spans the full width, and its height is the float plus 80 dp. With
                    // 24 it is 24 + 56 + 24 = 104 dp.
                    val scrimModifier = companion.fillMaxWidth(1.0f).height(Dp(dimension + 56.0f + 24.0f))
                    val brushCompanion = Brush.Companion
                    val style = composer.consume(LocalElementCallStyle)
                    val colors: ElementCallColors
                    // Without a provided call style, the dark palette is used, so the scrim always
                    // has a colour.
                    if (style != null) {
                        colors = style.colors
                    } else {
                        colors = ElementCallColors.Dark
                    }
                    // Vertical gradient from the controls scrim to transparent
                    val scrimColors = arrayOfNulls<Color>(2)
                    val controlsScrim = colors.controlsScrim
                    scrimColors[0] = controlsScrim
                    val transparent = Color.Transparent
                    scrimColors[1] = transparent
                    // Both array slots are filled, so filterNotNull yields two colours: the scrim
                    // colour at the top fading to transparent at the bottom.
                    BoxKt.Box(
                        scrimModifier.background(
                            brushCompanion.verticalGradient(scrimColors.filterNotNull())
                        ), composer, 0
                    )
                    // The top bar is drawn after the scrim, so it sits above it. The insets ignore
                    // bar visibility, which keeps its padding the same when the system bars hide
                    // or show.
                    ElementCallScreenKt.CallTopBar(
                        state,
                        companion.windowInsetsPadding(
                            WindowInsetsHolder.current(composer).systemBarsIgnoringVisibility
                        ), composer, 8
                    )
                    // Closes the node opened by startReusableNode, so the scrim and the top bar
                    // are both its children.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            1 -> {
                val state = captured as SheetState
                // p1 is the measured sheet size and p2 the layout constraints; only their heights
                // are used.
                val size = p1 as IntSize
                val maxHeight = (p2 as Constraints).maxHeight.toFloat()
                // IntSize packs width in the high 32 bits and height in the low 32 bits, so the
                // mask keeps the height. For example, a 1080 by 600 size gives 600f.
                val sheetHeight = (size.packedValue and 0xffffffffL).toInt().toFloat()
                // Which anchors exist depends on the builder given the sheet height, the float,
                // the state and the max height. The checks below therefore cannot assume that any
                // one anchor is present.
                val anchors: DraggableAnchors<SheetValue> = DraggableAnchors(
                    BottomSheetScaffoldKtExternalSyntheticLambda14(
                        sheetHeight,
                        dimension, state, maxHeight
                    )
                )
                // The current sheet value is read from the state's derived target value.
                var value = state.anchoredDraggableState.targetValue
                // Move the current value to an anchor that exists in the new anchors
                val ordinal = value.ordinal
                // SheetValue ordinals run Hidden 0, Expanded 1, PartiallyExpanded 2. Hidden stays
                // Hidden when it has an anchor; otherwise the value is left unchanged.
                val hidden = SheetValue.Hidden
                if (ordinal != 0) {
                    val expanded = SheetValue.Expanded
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            // SheetValue has no other ordinal.
                            throw NoWhenBranchMatchedException()
                        }
                        val partiallyExpanded = SheetValue.PartiallyExpanded
                        // PartiallyExpanded prefers itself, then Expanded, then Hidden, and stays
                        // unchanged if none has an anchor. For example, anchors only for Hidden
                        // and Expanded turn PartiallyExpanded into Expanded.
                        if (anchors.hasPositionFor(partiallyExpanded)) {
                            value = partiallyExpanded
                        } else if (!anchors.hasPositionFor(expanded)) {
                            if (anchors.hasPositionFor(hidden)) {
                                value = hidden
                            }
                        } else {
                            value = expanded
                        }
                    } else if (!anchors.hasPositionFor(expanded)) {
                        value = hidden
                    } else {
                        value = expanded
                    }
                } else if (anchors.hasPositionFor(hidden)) {
                    value = hidden
                }
                // The caller gets the new anchors together with the value the sheet should settle
                // on.
                pair = Pair(anchors, value)
                return pair
            }
            else -> {
                val s = captured as String
                val composer = p1 as GapComposer
                // Shows the captured string as a recovery key, passing the float along.
                RecoveryKeyWithCopy(s, dimension, composer, updateChangedFlags(49))
                return unit
            }
        }
    }
}
