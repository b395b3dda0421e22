package io.element.android.features.messages.impl.timeline

import androidx.collection.`MutableObjectIntMap$$ExternalSyntheticOutline0`
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.`BottomSheetKt$$ExternalSyntheticLambda18`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.window.AndroidPopup_androidKt
import androidx.compose.ui.window.PopupProperties
import androidx.work.OperationKt
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.`MessagesViewKt$$ExternalSyntheticLambda15`
import io.element.android.features.messages.impl.`MessagesViewKt$$ExternalSyntheticLambda27`
import io.element.android.libraries.designsystem.theme.components.IconKt
import kotlin.text.RegexKt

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
) : (AnimatedVisibilityScope, GapComposer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: AnimatedVisibilityScope, composer: GapComposer, changed: Int) {
        // This uses the same skip rule as the other entries: when the 0x11 bits equal 16 and
        // skipping is allowed, the previous output is reused.
        val shouldExecute = composer.shouldExecute(changed and 1, (changed and 0x11) != 16)
        val applier = composer.applier
        if (shouldExecute) {
            // Popup visibility lives in one remembered state that starts false, so the popup stays
            // hidden until a long click changes it.
            var rememberedState = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (rememberedState === empty) {
                rememberedState = Updater.`mutableStateOf$default`(false)
                composer.updateRememberedValue(rememberedState)
            }
            val popupVisible = rememberedState as MutableState<*>
            val outerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val companion = Modifier
            val outerModifier = ZIndexModifierKt.materializeModifier(composer, companion)
            // Emitting a node requires an applier, so a missing one fails before any node is
            // created.
            if (applier == null) {
                Updater.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            val inserting = composer.inserting
            val constructor = LayoutNode.Constructor
            // A new layout node is created only while inserting. On later passes the existing node
            // is reused and only its properties are reapplied.
            if (inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer, outerPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, localMap, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(composer, compositeKeyHash, setKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, outerModifier, setModifier)
            // Background, clip and border all use CircleShape, so the 36 dp button and its 1 dp
            // border stay round.
            val buttonModifier = SizeKt.size_3ABfNKs(companion, 36.0f)
            val typography = ElementTheme.typography
            val bgCanvasDefault = ElementTheme.getColors(composer).bgCanvasDefault
            val shape = RoundedCornerShapeKt.CircleShape
            val borderedModifier = ImageKt.border_xT4_qwU(
                ClipKt.clip(ImageKt.background_bw27NRU(buttonModifier, bgCanvasDefault, shape), shape),
                1.0f, ElementTheme.getColors(composer).borderDisabled, shape
            )
            val clickLabel = OperationKt.stringResource(2131886265, composer)
            var longClick = composer.rememberedValue()
            if (longClick === empty) {
                // The long-click handler is built once around popupVisible, so it always acts on
                // the same state object.
                longClick = `MessagesViewKt$$ExternalSyntheticLambda15`(popupVisible, 12)
                composer.updateRememberedValue(longClick)
            }
            val clickableModifier = RegexKt.testTag_P0lOniU(
                ImageKt.`combinedClickable_hoGz1lA$default`(
                    231, borderedModifier, null, clickLabel, longClick as () -> Unit, clickAction
                ),
                testTag
            )
            // The inner box centers the 24 dp icon inside the 36 dp button, which leaves 6 dp on
            // every side.
            val innerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
            val innerKeyHash = composer.compositeKeyHashCode.hashCode()
            val innerLocalMap = composer.currentCompositionLocalScope()
            val innerModifier = ZIndexModifierKt.materializeModifier(composer, clickableModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, innerPolicy, setMeasurePolicy)
            Updater.set_impl(composer, innerLocalMap, setLocals)
            `MutableObjectIntMap$$ExternalSyntheticOutline0`.m(innerKeyHash, composer, setKeyHash, composer)
            Updater.set_impl(composer, innerModifier, setModifier)
            val iconModifier = SizeKt.size_3ABfNKs(companion, 24.0f)
            val iconSecondary = ElementTheme.getColors(composer).iconSecondary
            IconKt.Icon_ww6aTOc_2(icon, contentDescription, iconModifier, iconSecondary, composer, 384, 0)
            // The transition state is remembered so it survives recompositions. Because of that,
            // an exit animation can keep running after popupVisible becomes false.
            var rememberedTransition = composer.rememberedValue()
            if (rememberedTransition === empty) {
                rememberedTransition = MutableTransitionState(false)
                composer.updateRememberedValue(rememberedTransition)
            }
            val transitionState = rememberedTransition as MutableTransitionState<Boolean>
            val visible = popupVisible.value as Boolean
            // The target follows popupVisible on every pass, while the current state lags behind
            // until the animation finishes.
            transitionState.setTargetState(visible)
            // The popup stays composed until both the current and target states are hidden
            if (!(transitionState.`currentState$delegate`.value as Boolean) &&
                !(transitionState.`targetState$delegate`.value as Boolean)
            ) {
                composer.startReplaceGroup(493817168)
                composer.end(false)
            } else {
                composer.startReplaceGroup(490675659)
                // 8 dp is rounded to whole pixels for the current density; for example, at density
                // 2.0 it becomes 16 px. The position provider is recreated only when that pixel
                // value changes.
                val offsetPx = (composer.consume(CompositionLocalsKt.LocalDensity) as Density).roundToPx_0680j_4(8.0f)
                val offsetChanged = composer.changed(offsetPx)
                var rememberedProvider = composer.rememberedValue()
                if (offsetChanged || rememberedProvider === empty) {
                    rememberedProvider = CenterStartOfAnchorPositionProvider(offsetPx)
                    composer.updateRememberedValue(rememberedProvider)
                }
                val positionProvider = rememberedProvider as CenterStartOfAnchorPositionProvider
                var dismiss = composer.rememberedValue()
                if (dismiss === empty) {
                    // Dismissing works on the same popupVisible state as the long click, so both
                    // paths stay consistent.
                    dismiss = `MessagesViewKt$$ExternalSyntheticLambda15`(popupVisible, 13)
                    composer.updateRememberedValue(dismiss)
                }
                AndroidPopup_androidKt.Popup(
                    positionProvider, dismiss as () -> Unit, PopupProperties(true, 30),
                    Expect_jvmKt.rememberComposableLambda(
                        -385967413, true,
                        `MessagesViewKt$$ExternalSyntheticLambda27`(transitionState, popupCallback, popupVisible, 16),
                        composer
                    ),
                    composer, 3504, 0
                )
                composer.end(false)
            }
            // This closes the inner centered box. The outer box stays open so the indicator can be
            // placed alongside the button.
            composer.end(true)
            val bottomCenter = Alignment.Companion.BottomCenter
            val indicatorAlignment = alignment
            // Shift the indicator away from the edge it is aligned to
            val offsetY: Float = if (indicatorAlignment == bottomCenter) {
                4.0f
            } else {
                -4.0f
            }
            // The indicator is emitted after the button in the outer box, so it is drawn on top of
            // it.
            if (showUnreadIndicator) {
                composer.startReplaceGroup(-338372076)
                val alignedModifier = BoxScopeInstance.align(companion, indicatorAlignment)
                val offsetChanged = composer.changed(offsetY)
                var rememberedOffset = composer.rememberedValue()
                // offsetY is always either 4 or -4. The offset lambda is rebuilt only when that
                // value changes.
                if (offsetChanged || rememberedOffset === empty) {
                    rememberedOffset = `BottomSheetKt$$ExternalSyntheticLambda18`(offsetY, 1)
                    composer.updateRememberedValue(rememberedOffset)
                }
                val indicatorModifier = OffsetKt.offset(alignedModifier, rememberedOffset as (Density) -> IntOffset)
                // A 2 dp outline in the canvas background color surrounds the indicator where it
                // overlaps the button.
                val stroke = ImageKt.BorderStroke_cXLIe8U(ElementTheme.getColors(composer).bgCanvasDefault, 2.0f)
                RegexKt.UnreadIndicatorAtom_FkIzlsw(0L, indicatorModifier, 0.0f, 0L, null, stroke, null, composer, 6, 92)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-338048746)
                composer.end(false)
            }
            // This closes the outer box opened at the first startReusableNode. The number of
            // end(true) calls must match the number of opened nodes.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
