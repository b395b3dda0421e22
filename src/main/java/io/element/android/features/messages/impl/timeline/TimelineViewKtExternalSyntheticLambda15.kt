/*
 * Draws a 36dp circular button with a centered 24dp icon inside a top-start box, and adds a
 * long-click popup and an optional unread dot. A remembered boolean state, popupVisible, is the
 * shared switch: the long-click and dismiss handlers are both built around it, and its value
 * drives a remembered MutableTransitionState that decides whether the popup is composed. Layout
 * nodes are opened and closed by hand in a fixed order: outer box, inner clickable box with the
 * icon and popup, close inner, unread indicator, close outer. As a result, the indicator is a
 * sibling of the button within the outer box. A normal click runs clickAction directly.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.messages.impl.timeline

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.`MessagesViewKt$$ExternalSyntheticLambda15`
import io.element.android.features.messages.impl.`MessagesViewKt$$ExternalSyntheticLambda27`
import io.element.android.libraries.designsystem.atomic.atoms.UnreadIndicatorAtom
import io.element.android.libraries.designsystem.bridge.AndroidPopup_androidKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.theme.components.IconKt

/**
 * Animated round icon button with a long-click popup and an optional unread indicator.
 */
class TimelineViewKtExternalSyntheticLambda15(
    val clickAction: () -> Unit,
    val testTag: String,
    val alignment: Alignment,
    val showUnreadIndicator: Boolean,
    val icon: ImageVector,
    val contentDescription: String,
    val popupCallback: () -> Unit,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // This uses the same skipping rule as the other restartable lambdas: masked flags equal to
        // 16 with the low bit clear let the composer skip to the group end.
        val shouldExecute = composer.shouldExecute((changed and 0x11) != 16, changed and 1)
        val applier = composer.applier
        if (shouldExecute) {
            var rememberedState = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            // The state is created only on first composition and never rekeyed, so the popup flag
            // survives recompositions for as long as this group stays in the composition.
            if (rememberedState === empty) {
                rememberedState = mutableStateOf(false)
                composer.updateRememberedValue(rememberedState)
            }
            val popupVisible = rememberedState as MutableState<*>
            // The outer box places its children against the top-start corner and does not pass its
            // minimum constraints down.
            val outerPolicy = maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val companion = Modifier
            val outerModifier = composer.materialize(companion)
            if (applier == null) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            val inserting = composer.inserting
            val constructor = LayoutNode.Constructor
            // On first insertion a new LayoutNode is created; on recomposition the existing node
            // in this slot is reused.
            if (inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            // Updater.set applies a value only on insertion or when it differs from the value
            // stored last time, so these four setters cost little on recomposition.
            Updater<ComposeUiNode>(composer).set(outerPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(localMap, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater<ComposeUiNode>(composer).set(compositeKeyHash, setKeyHash)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater<ComposeUiNode>(composer).set(outerModifier, setModifier)
            val buttonModifier = companion.size(36.0f.dp)
            val typography = ElementTheme.typography
            val bgCanvasDefault = ElementTheme.getColors(composer).bgCanvasDefault
            val shape = CircleShape
            // Order matters here. The fill uses the circle shape, and clip comes before the
            // clickable modifier so its press indication is cut to the circle. The border is drawn
            // in the disabled-border color.
            val borderedModifier = buttonModifier.background(bgCanvasDefault, shape).clip(shape)
                .border(1.0f.dp, ElementTheme.getColors(composer).borderDisabled, shape)
            // This is the accessibility label for the long-click action, loaded from a string
            // resource.
            val clickLabel = StringResources_androidKt.stringResource(2131886265, composer)
            var longClick = composer.rememberedValue()
            // The handler is remembered without keys. Its only capture is popupVisible, whose
            // identity never changes, so one instance serves every recomposition.
            if (longClick === empty) {
                longClick = `MessagesViewKt$$ExternalSyntheticLambda15`(popupVisible, 12)
                composer.updateRememberedValue(longClick)
            }
            // clickAction is passed as given and is not remembered. The test tag sits on the
            // clickable node, so tests reach the button rather than the outer box.
            val clickableModifier = borderedModifier.combinedClickable(
                onLongClickLabel = clickLabel, onLongClick = longClick as () -> Unit, onClick = clickAction
            ).testTag(testTag)
            // The inner box centers the icon in the 36dp circle, leaving (36 - 24) / 2 = 6dp on
            // each side of the 24dp icon.
            val innerPolicy = maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
            val innerKeyHash = composer.compositeKeyHashCode.hashCode()
            val innerLocalMap = composer.currentCompositionLocalMap
            val innerModifier = composer.materialize(clickableModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(innerPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(innerLocalMap, setLocals)
            Updater<ComposeUiNode>(composer).set(innerKeyHash, setKeyHash)
            Updater<ComposeUiNode>(composer).set(innerModifier, setModifier)
            val iconModifier = companion.size(24.0f.dp)
            val iconSecondary = ElementTheme.getColors(composer).iconSecondary
            IconKt.Icon_ww6aTOc_2(icon, contentDescription, iconModifier, iconSecondary.value.toLong(), composer, 384, 0)
            var rememberedTransition = composer.rememberedValue()
            if (rememberedTransition === empty) {
                rememberedTransition = MutableTransitionState(false)
                composer.updateRememberedValue(rememberedTransition)
            }
            // The transition state lives across recompositions. Its currentState only catches up
            // to targetState when a transition driven by this state finishes.
            val transitionState = rememberedTransition as MutableTransitionState<Boolean>
            val visible = popupVisible.value as Boolean
            // targetState is written on every recomposition, so the transition always aims at the
            // latest popupVisible value.
            transitionState.targetState = visible
            // The popup stays composed until both the current and target states are hidden
            if (!(transitionState.currentState) &&
                !(transitionState.targetState)
            ) {
                // Each branch uses its own replace-group key, so the slot table does not mix the
                // popup's remembered values with those of the empty branch.
                composer.startReplaceGroup(493817168)
                composer.endReplaceGroup()
            } else {
                // Example: popupVisible turns false while currentState is still true. This branch
                // then keeps the Popup composed so the exit can play out. Once currentState also
                // reaches false, the empty branch above runs.
                composer.startReplaceGroup(490675659)
                // The 8dp offset is converted with the current density. At density 2.0 it becomes
                // 16px, and the position provider below is rebuilt only when this pixel value
                // changes.
                val offsetPx = composer.consume(LocalDensity).run { 8.0f.dp.roundToPx() }
                val offsetChanged = composer.changed(offsetPx)
                var rememberedProvider = composer.rememberedValue()
                if (offsetChanged || rememberedProvider === empty) {
                    rememberedProvider = CenterStartOfAnchorPositionProvider(offsetPx)
                    composer.updateRememberedValue(rememberedProvider)
                }
                val positionProvider = rememberedProvider as CenterStartOfAnchorPositionProvider
                // Like the long-click handler, the dismiss handler is remembered once around
                // popupVisible.
                var dismiss = composer.rememberedValue()
                if (dismiss === empty) {
                    dismiss = `MessagesViewKt$$ExternalSyntheticLambda15`(popupVisible, 13)
                    composer.updateRememberedValue(dismiss)
                }
                // The popup is composed inside the inner box, so that box is its anchor. The popup
                // is focusable, and its content receives the transition state, popupCallback and
                // popupVisible.
                AndroidPopup_androidKt.Popup(
                    positionProvider, dismiss as () -> Unit, PopupProperties(focusable = true),
                    composableLambda(
                        composer, -385967413, true,
                        `MessagesViewKt$$ExternalSyntheticLambda27`(transitionState, popupCallback, popupVisible, 16)
                    ) as (Composer, Int) -> Unit,
                    composer, 3504, 0
                )
                composer.endReplaceGroup()
            }
            // This closes the inner clickable box; anything composed after this point belongs to
            // the outer box.
            composer.endNode()
            // With alignment BottomCenter the dot moves 4dp down. With any other alignment,
            // TopCenter included, it moves 4dp up. At density 2.0 either shift is 8px.
            val bottomCenter = Alignment.Companion.BottomCenter
            val indicatorAlignment = alignment
            // Shift the indicator away from the edge it is aligned to
            val offsetY: Float = if (indicatorAlignment == bottomCenter) {
                4.0f
            } else {
                -4.0f
            }
            if (showUnreadIndicator) {
                composer.startReplaceGroup(-338372076)
                // align takes effect because this node is composed as a direct child of the outer
                // box, which reads the alignment during layout.
                val alignedModifier = with(BoxScopeInstance) { companion.align(indicatorAlignment) }
                val offsetChanged = composer.changed(offsetY)
                var rememberedOffset = composer.rememberedValue()
                // offsetY takes only two values, so the offset lambda is rebuilt only when
                // alignment switches between BottomCenter and anything else.
                if (offsetChanged || rememberedOffset === empty) {
                    // Density is resolved at placement time, so the pixel offset follows density
                    // changes without a recomposition.
                    rememberedOffset = { density: Density -> IntOffset(0, density.run { offsetY.dp.roundToPx() }) }
                    composer.updateRememberedValue(rememberedOffset)
                }
                val indicatorModifier = alignedModifier.offset(rememberedOffset as (Density) -> IntOffset)
                val stroke = BorderStroke(2.0f.dp, ElementTheme.getColors(composer).bgCanvasDefault)
                // The 2dp ring uses the same canvas background color as the button fill.
                UnreadIndicatorAtom(0L, indicatorModifier, 0.0f, 0L, null, stroke, null, composer, 6, 92)
                composer.endReplaceGroup()
            } else {
                // An empty group with its own key keeps the slot layout stable when the indicator
                // is switched on or off.
                composer.startReplaceGroup(-338048746)
                composer.endReplaceGroup()
            }
            // This closes the outer box opened at the first startReusableNode. The number of
            // endNode() calls must match the number of opened nodes.
            composer.endNode()
        } else {
            // Nothing changed and nothing forced, so the previously emitted layout is kept.
            composer.skipToGroupEnd()
        }
    }
}
