/*
 * Wraps four different composable calls in one two-argument function object. Each public
 * constructor picks a branch by storing a fixed classId and packs its arguments into nine
 * positional slots. invoke later casts those slots back to the callee's types and calls it with p1
 * as the Composer. Only the classId 0 branch builds layout itself: a box node whose two children
 * fade in and out as manage mode changes. Every branch returns Unit.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.space.impl.root

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import io.element.android.features.messages.impl.timeline.components.MessageEventBubbleContent
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.protection.TimelineProtectionState
import io.element.android.features.preferences.impl.notifications.NotificationSettingsState
import io.element.android.features.preferences.impl.notifications.NotificationSettingsContentView
import io.element.android.libraries.designsystem.bridge.AnimatedVisibilityKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.matrix.api.timeline.Timeline

import kotlin.Unit

/**
 * Shared composable body; [classId] selects which of the captured call sites is run.
 */
class SpaceViewLambda54 private constructor(
    private val classId: Int,
    private val field0: Any?,
    private val field1: Function0<Unit>,
    private val field2: Function0<Unit>,
    private val field3: Any?,
    private val field4: Any?,
    private val field5: Any?,
    private val field6: Any?,
    private val field7: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Only branch 0 reads p2. The other branches ignore it and pass updateChangedFlags(1) to their
     * callee instead of a mask from the caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            2 -> {
                // These casts must follow the slot order of the classId 2 constructor: state in
                // field0, the encryption callback in field3, the settings state in field4, and so
                // on. Any mismatch fails with a ClassCastException when invoke runs.
                val valid = field0 as NotificationSettingsState.MatrixSettings.Valid
                val state = field4 as NotificationSettingsState
                val onEdit = field5 as Function1<*, Unit>
                val onDeleteAccount = field6 as Function1<*, Unit>; val onVersionClick = field7 as Function1<*, Unit>; val onLearnMoreAboutEncryption = field3 as Function0<Unit>
                val composer = p1 as Composer
                NotificationSettingsContentView(
                    valid,
                    state,
                    onEdit,
                    field1,
                    field2,
                    onDeleteAccount,
                    onVersionClick,
                    onLearnMoreAboutEncryption,
                    composer,
                    updateChangedFlags(1),
                )
            }
            0 -> {
                val spaceState = field0 as SpaceState
                val onAcceptInvite = field3 as Function0<Unit>
                val onDeclineInvite = field4 as Function0<Unit>; val onLeaveSpace = field5 as Function0<Unit>; val onOpenRoom = field6 as Function0<Unit>
                val onOpenManageRooms = field7 as Function0<Unit>; val composer = p1 as Composer; val changed = p2 as Int
                // The body is skipped only when the two low bits of changed are exactly 2. For
                // changed = 2, (2 and 3) == 2, so the first argument is false and the composer may
                // jump to the group end. For changed = 0 or 3, the first argument is true and the
                // box is emitted.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Box holding the manage mode content and the regular content, cross-fading between them
                    val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // These three values are read before the node is started so the Updater calls
                    // can write them into it.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalMap
                    val modifier = composer.materialize(Modifier)
                    // A node can only be emitted when an applier is attached. Without one,
                    // invalidApplier runs and a NullPointerException ends this composition.
                    if (composer.applier == null) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // A new LayoutNode is created only while inserting. On recomposition the
                    // existing node is reused, and the Updater sets write only values that differ.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                    // This child is shown while isManageMode is true. The next call uses the
                    // negated flag, so outside a transition only one child is visible, and the two
                    // cross-fade when the flag flips.
                    AnimatedVisibilityKt.AnimatedVisibility(
                        spaceState.isManageMode,
                        null,
                        fadeIn(),
                        fadeOut(),
                        null,
                        composableLambda(composer, 2138916206, true, SpaceViewLambda4(spaceState, 0)),
                        composer,
                        200064,
                        18,
                    )
                    // This child receives every callback, including field1 and field2, which the
                    // classId 0 constructor fills with onBackClick and onCreateRoomClick.
                    AnimatedVisibilityKt.AnimatedVisibility(
                        !spaceState.isManageMode,
                        null,
                        fadeIn(),
                        fadeOut(),
                        null,
                        composableLambda(
                            composer,
                            374221399,
                            true,
                            SpaceViewLambda5(spaceState, field1, field2, onAcceptInvite, onDeclineInvite, onLeaveSpace, onOpenRoom, onOpenManageRooms, 0),
                        ),
                        composer,
                        200064,
                        18,
                    )
                    // The node is closed only after both AnimatedVisibility calls, so both are
                    // emitted as its children.
                    composer.endNode()
                } else {
                    // When skipping, the previously emitted box and its children stay as they
                    // were.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // Branch 1 follows the slot order of the constructor that stores classId 1. field1
                // and field2 hold onLongClick and onClick.
                val event = field0 as TimelineItem.Event
                val timelineMode = field3 as Timeline.Mode
                val state = field4 as TimelineProtectionState
                val onJoinCallClick = field5 as Function1<*, Unit>; val modifier = field6 as Modifier; val lambda = field7 as ComposableLambda
                val composer = p1 as Composer
                MessageEventBubbleContent(
                    event,
                    timelineMode,
                    state,
                    field1,
                    field2,
                    onJoinCallClick,
                    modifier,
                    lambda,
                    composer,
                    updateChangedFlags(1),
                )
            }
            else -> {
                // Any classId other than 0, 1 or 2 lands here. Only the constructor that stores 3
                // reaches it, with the modifier in field0 and the save and keep callbacks in
                // field1 and field2.
                val onCancel = field3 as Function0<Unit>
                val modifier = field0 as Modifier
                val content = field4 as String?; val title = field5 as String?; val keepPreviousVersion = field6 as String?; val cancel = field7 as String?
                val composer = p1 as Composer
                IconKt.SaveChangesDialog(
                    field1,
                    field2,
                    onCancel,
                    modifier,
                    content,
                    title,
                    keepPreviousVersion,
                    cancel,
                    composer,
                    updateChangedFlags(1),
                )
            }
        }
        // The function type requires a result, and every branch produces Unit.
        return Unit
    }

    /**
     * field1 and field2 are the only slots typed Function0, so each constructor places two
     * zero-argument callbacks there. Here they are onBackClick and onCreateRoomClick.
     */
    constructor(state: SpaceState, onBackClick: Function0<Unit>, onCreateRoomClick: Function0<Unit>, onAcceptInvite: Function0<Unit>, onDeclineInvite: Function0<Unit>, onLeaveSpace: Function0<Unit>, onOpenRoom: Function0<Unit>, onOpenManageRooms: Function0<Unit>) :
        this(0, state, onBackClick, onCreateRoomClick, onAcceptInvite, onDeclineInvite, onLeaveSpace, onOpenRoom, onOpenManageRooms)

    /**
     * Arguments are reordered here: modifier goes to field0, and the first two callbacks go to the
     * typed slots.
     */
    constructor(onSaveChanges: Function0<Unit>, onKeepPreviousVersion: Function0<Unit>, onCancel: Function0<Unit>, modifier: Modifier, content: String?, title: String?, keepPreviousVersion: String?, cancel: String?, i: Int) :
        this(3, modifier, onSaveChanges, onKeepPreviousVersion, onCancel, content, title, keepPreviousVersion, cancel)

    /**
     * onLearnMoreAboutEncryption is moved ahead of matrixSettings into field3, so that
     * onEnableNotifications and onRegenerateKeys fill the typed slots.
     */
    constructor(state: NotificationSettingsState.MatrixSettings.Valid, matrixSettings: NotificationSettingsState, onEdit: Function1<*, Unit>, onEnableNotifications: Function0<Unit>, onRegenerateKeys: Function0<Unit>, onDeleteAccount: Function1<*, Unit>, onVersionClick: Function1<*, Unit>, onLearnMoreAboutEncryption: Function0<Unit>, i: Int) :
        this(2, state, onEnableNotifications, onRegenerateKeys, onLearnMoreAboutEncryption, matrixSettings, onEdit, onDeleteAccount, onVersionClick)

    /**
     * onLongClick and onClick take the typed slots, which pushes timelineMode, state and the rest
     * into field3 to field7.
     */
    constructor(event: TimelineItem.Event, timelineMode: Timeline.Mode, state: TimelineProtectionState, onLongClick: Function0<Unit>, onClick: Function0<Unit>, onJoinCallClick: Function1<*, Unit>, modifier: Modifier, lambda: ComposableLambda, i: Int) :
        this(1, event, onLongClick, onClick, timelineMode, state, onJoinCallClick, modifier, lambda)
}
