package io.element.android.call.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.gestures.DefaultDraggableAnchors
import androidx.compose.foundation.gestures.TransformEvent
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`BottomSheetScaffoldKt$$ExternalSyntheticLambda14`
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.work.OperationKt
import coil3.decode.`DecodeUtils$$ExternalSyntheticBUOutline0`
import io.element.android.call.ui.theme.ElementCallColors
import io.element.android.call.ui.theme.ElementCallStyle
import io.element.android.call.ui.theme.ElementCallStyleKt
import kotlin.jdk7.AutoCloseableKt

/**
 * One function object with three bodies. The constructor used picks classId, and classId decides
 * how dimension and captured are read.
 */
class ElementCallScreenKtExternalSyntheticLambda10 private constructor(
    @JvmField val classId: Int,
    @JvmField val dimension: Float,
    @JvmField val captured: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The Int argument is not stored; this constructor only selects body 2 and captures the
     * string.
     */
    constructor(f: Float, i: Int, s: String) : this(2, f, s)

    constructor(f: Float, state: ElementCallScreenState) : this(0, f, state)

    constructor(state: SheetState, f: Float) : this(1, f, state)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        var pair: Pair<DefaultDraggableAnchors, SheetValue>? = null
        val unit = Unit
        // Each class id stands for a different lambda body
        when (classId) {
            0 -> {
                val state = captured as ElementCallScreenState
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // Box layout node holding the scrim and the top bar
                    val policy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val locals: PersistentCompositionLocalHashMap = composer.currentCompositionLocalScope()
                    val companion = Modifier.Companion
                    val modifier: Modifier = ZIndexModifierKt.materializeModifier(composer, companion)
                    // A node cannot be emitted without an applier, so a missing one always ends in
                    // an exception.
                    if (composer.applier == null) {
                        Updater.invalidApplier()
                        throw NullPointerException()
                    }
                    // A new LayoutNode is created only while inserting. On recomposition the
                    // existing node is reused and only its properties are updated.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals and key hash are set before reconciling. The
                    // modifier is set last.
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    // The scrim is the full width and reaches dimension plus 80 below the top. For
                    // example, a dimension of 16 gives a height of 96.
                    val scrimModifier = SizeKt.height_3ABfNKs(
                        SizeKt.fillMaxWidth(companion, 1.0f),
                        dimension + 56.0f + 24.0f
                    )
                    val brushCompanion = Brush.Companion
                    val style = composer.consume(ElementCallStyleKt.LocalElementCallStyle) as ElementCallStyle?
                    val colors: ElementCallColors
                    // With no style provided, the dark colors are used.
                    if (style != null) {
                        colors = style.colors
                    } else {
                        colors = ElementCallColors.Dark
                    }
                    // Vertical gradient from the controls scrim to transparent
                    val scrimColors = arrayOfNulls<Color>(2)
                    val controlsScrim = colors.controlsScrim
                    scrimColors[0] = Color(controlsScrim)
                    val transparent = Color.Transparent
                    scrimColors[1] = Color(transparent)
                    BoxKt.Box(
                        ImageKt.`background$default`(
                            scrimModifier,
                            Brush.Companion.`verticalGradient_8A_3gB4$default`(
                                brushCompanion,
                                AutoCloseableKt.listOf(scrimColors), 0.0f, 14
                            )
                        ), composer, 0
                    )
                    ElementCallScreenKt.CallTopBar(
                        state,
                        OffsetKt.windowInsetsPadding(
                            companion,
                            OffsetKt.current(composer).systemBarsIgnoringVisibility
                        ), composer, 8
                    )
                    // This closes the node that was started with startReusableNode above.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Rebuilds the sheet anchors from the measured sheet size and the layout constraints.
            // It returns the new anchors together with the value the sheet should settle on.
            1 -> {
                val state = captured as SheetState
                val size = p1 as IntSize
                val maxHeight = Constraints.getMaxHeight_impl((p2 as Constraints).value).toFloat()
                // IntSize keeps the height in its low 32 bits.
                val sheetHeight = (size.packedValue and 0xffffffffL).toInt().toFloat()
                val anchors: DefaultDraggableAnchors = TransformEvent.DraggableAnchors(
                    `BottomSheetScaffoldKt$$ExternalSyntheticLambda14`(
                        sheetHeight,
                        dimension, state, maxHeight
                    )
                )
                // The current sheet value is read from the state's derived value.
                var value = (state.anchoredDraggableState.tail as DerivedSnapshotState).value as SheetValue
                // Move the current value to an anchor that exists in the new anchors
                val ordinal = value.ordinal
                val hidden = SheetValue.Hidden
                // Ordinals 0, 1 and 2 are Hidden, Expanded and PartiallyExpanded. Hidden stays
                // Hidden. Expanded falls back to Hidden when it has no anchor. PartiallyExpanded
                // tries itself, then Expanded, then Hidden, and stays unchanged if none of them
                // has an anchor.
                if (ordinal != 0) {
                    val expanded = SheetValue.Expanded
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            // For any other ordinal no anchors are returned; the result is null.
                            `DecodeUtils$$ExternalSyntheticBUOutline0`.`m$1`()
                            return pair
                        }
                        val partiallyExpanded = SheetValue.PartiallyExpanded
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
                pair = Pair(anchors, value)
                return pair
            }
            else -> {
                val s = captured as String
                val composer = p1 as GapComposer
                // The captured string and dimension are passed on unchanged.
                OperationKt.RecoveryKeyWithCopy(s, dimension, composer, Updater.updateChangedFlags(49))
                return unit
            }
        }
    }
}
