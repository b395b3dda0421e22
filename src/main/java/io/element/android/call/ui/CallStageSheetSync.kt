/*
 * Each constructor spreads its arguments over six untyped fields whose names fit only branch 0. To
 * know what a field holds, read the constructor, not the field name. invoke casts the fields back
 * by classId, and every branch suspends on its animation before returning.
 */
package io.element.android.call.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import io.element.android.libraries.designsystem.components.ExpandableBottomSheetLayoutState
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block selected by [classId]: scrolls the stage back within its maximum scroll,
 * snaps two animatables by an offset within bounds, or toggles the bottom sheet position
 * and animates towards the matching height.
 */
internal class CallStageSheetSync private constructor(
    private val classId: Int,
    private val fullscreenId: Any?,
    private val scrollOffset: Any?,
    private val layout: Any?,
    private val userScroll: Any?,
    private val scrollable: Any?,
    private val height: Float,
) : suspend (CoroutineScope) -> Unit {

    /**
     * In branch 0, height is the value handed to CallStageLayout.maxScroll.
     */
    constructor(
        fullscreenId: String?,
        scrollOffset: MutableFloatState,
        layout: CallStageLayout,
        height: Float,
        tracker: UserScrollTracker,
        scrollable: ScrollableState
    ) : this(
        classId = 0,
        fullscreenId = fullscreenId,
        scrollOffset = scrollOffset,
        layout = layout,
        userScroll = tracker,
        scrollable = scrollable,
        height = height
    )

    /**
     * Branch 1 puts the first animatable in fullscreenId and the second in layout. Their upper
     * bounds go in userScroll and scrollable, and height is the shared lower bound for both.
     */
    constructor(
        animatable: Animatable<Float, AnimationVector1D>,
        offset: Offset,
        height: Float,
        animatable1: Animatable<Float, AnimationVector1D>,
        state: MutableState<Float>,
        state1: MutableState<Float>
    ) : this(
        classId = 1,
        fullscreenId = animatable,
        scrollOffset = offset,
        layout = animatable1,
        userScroll = state,
        scrollable = state1,
        height = height
    )

    /**
     * Branch 2 puts the sheet state in fullscreenId and the animatable in scrollOffset. The
     * collapsed, expanded and starting values go in layout, userScroll and scrollable, and height
     * is set to 0.
     */
    constructor(
        animatable: Animatable<Float, AnimationVector1D>,
        state: MutableIntState,
        state1: MutableIntState,
        state2: MutableIntState,
        state3: ExpandableBottomSheetLayoutState
    ) : this(
        classId = 2,
        fullscreenId = state3,
        scrollOffset = animatable,
        layout = state,
        userScroll = state1,
        scrollable = state2,
        height = 0f
    )

    override suspend fun invoke(p1: CoroutineScope) {
        when (classId) {
            0 -> {
                // Nothing happens while fullscreenId is set.
                if (fullscreenId == null) {
                    val scrollOffset = (scrollOffset as MutableFloatState).floatValue
                    val maxScroll = scrollOffset - (layout as CallStageLayout).maxScroll(height)
                    // The local named maxScroll is how far the current offset exceeds the layout's
                    // maximum for this height. An offset of 900 against a maximum of 700 gives
                    // 200, so the stage scrolls by -200 with a spring inside
                    // UserScrollTracker.appScroll. Zero or negative excess leaves the scroll
                    // alone.
                    if (maxScroll > 0) {
                        (userScroll as UserScrollTracker).appScroll {
                            (scrollable as ScrollableState).animateScrollBy(
                                value = -maxScroll,
                                animationSpec = spring()
                            )
                        }
                    }
                }
            }
            1 -> {
                // Adds offset.x to the first animatable and offset.y to the second, each clamped
                // between height and its state's current value. Value 50, x 30, height 0 and bound
                // 60 snap to 60. The second snap starts after the first. coerceIn throws
                // IllegalArgumentException if a state's value is below height.
                val offset = scrollOffset as Offset
                (fullscreenId as Animatable<Float, AnimationVector1D>).snapTo(
                    (fullscreenId.value + offset.x)
                        .coerceIn(height, (userScroll as MutableState<Float>).value)
                )
                (layout as Animatable<Float, AnimationVector1D>).snapTo(
                    (layout.value + offset.y)
                        .coerceIn(height, (scrollable as MutableState<Float>).value)
                )
            }
            else -> {
                val offset = scrollOffset as Animatable<Float, AnimationVector1D>
                val state2 = fullscreenId as ExpandableBottomSheetLayoutState
                // An expanded sheet is set to collapsed and aims for the layout int state. Any
                // other position is set to expanded and aims for the userScroll int state. The
                // position is written before the animation starts, so readers see the new target
                // while it runs.
                val targetValue = if (state2.internalPosition == ExpandableBottomSheetLayoutState.Position.EXPANDED) {
                    state2.internalPosition = ExpandableBottomSheetLayoutState.Position.COLLAPSED
                    (layout as MutableIntState).intValue.toFloat()
                } else {
                    state2.internalPosition = ExpandableBottomSheetLayoutState.Position.EXPANDED
                    (userScroll as MutableIntState).intValue.toFloat()
                }
                // Snapping first makes the animation start from the scrollable int state's value
                // rather than wherever the animatable last stopped. animateTo then suspends until
                // it reaches the target or is cancelled.
                offset.snapTo((scrollable as MutableIntState).intValue.toFloat())
                offset.animateTo(targetValue = targetValue)
            }
        }
    }
}
