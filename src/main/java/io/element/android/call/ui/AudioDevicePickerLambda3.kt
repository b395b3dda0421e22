/*
 * Routes one two-argument callable to one of fourteen composable bodies, chosen by the classId set
 * at construction. Each constructor fills the same three payload fields, primary, secondary and
 * flag, from a different argument order, and invoke casts them to the types the chosen branch
 * expects, with the first argument cast to Composer and the second to Int. Most branches forward
 * straight to a screen composable with a fixed changed-flag word. Branches 5, 10, 11 and 12
 * compose their own content and skip to the group end when the changed bits say the body need not
 * run.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.call.ui

import android.content.Context
import android.view.View
import androidx.activity.compose.`BackHandlerKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.`SliderDefaults$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import io.element.android.call.api.audio.CallAudioDevice
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.home.impl.`HomeFlowNode$$ExternalSyntheticLambda1`
import io.element.android.features.joinroom.impl.ContentState
import io.element.android.features.joinroom.impl.JoinRoomViewKt
import io.element.android.features.lockscreen.impl.unlock.PinUnlockState
import io.element.android.features.lockscreen.impl.unlock.PinUnlockViewKt
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordState
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordViewKt
import io.element.android.features.logout.impl.`LogoutNode$View$1$1`
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListNode
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListState
import io.element.android.features.messages.impl.pinned.list.PinnedMessagesListViewKt
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryViewKt
import io.element.android.features.messages.impl.timeline.model.AggregatedReaction
import io.element.android.features.roomdetails.impl.RoomDetailsViewKt
import io.element.android.features.share.impl.`ShareNode$$ExternalSyntheticLambda0`
import io.element.android.features.space.impl.addroom.AddRoomToSpaceViewKt
import io.element.android.features.space.impl.leave.LeaveSpaceViewKt
import io.element.android.features.space.impl.leave.SelectableSpaceRoom
import io.element.android.features.space.impl.root.SpaceAvatarAndNameRow
import io.element.android.features.space.impl.root.`SpaceViewKt$$ExternalSyntheticLambda33`
import io.element.android.libraries.designsystem.components.BadgeKt
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.bridge.LazyDslKt
import io.element.android.libraries.designsystem.bridge.RowKt
import io.element.android.libraries.designsystem.bridge.SegmentedButtonKt
import io.element.android.libraries.designsystem.bridge.SpacerKt
import io.element.android.libraries.designsystem.bridge.VectorResources_androidKt
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.matrix.api.room.RoomInfo
import io.element.android.libraries.matrix.ui.model.SelectRoomInfo
import io.element.android.libraries.matrix.ui.model.getAvatarData
import io.element.android.libraries.qrcode.QrCodeCameraViewKt
import io.element.android.wysiwyg.`EditorEditText$$ExternalSyntheticLambda5`

/**
 * Composable lambda shared by several screens; [classId] selects which content is rendered.
 */
class AudioDevicePickerLambda3 : (Any?, Any?) -> Any? {
    /**
     * Branch selector read on every invoke; values 0 through 12 have their own body, and any other
     * value falls through to the QR code camera view.
     */
    @JvmField
    val classId: Int

    /**
     * First payload, cast per branch to a device, state, node, room, title string, arrangement or
     * callback; a value of the wrong type makes invoke throw ClassCastException.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val flag: Boolean

    /**
     * Second payload, usually the click callback or a Modifier; in branch 11 it is the description
     * string.
     */
    @JvmField
    val secondary: Any?

    constructor(function: Function0<*>, function1: Function1<*, *>, flag: Boolean, flags: Int) {
        // Fixes classId to 7, whose branch reads secondary as the () -> Unit and primary as the
        // one-argument callback, matching these assignments.
        classId = 7
        secondary = function
        primary = function1
        this.flag = flag
    }

    /**
     * Takes the payloads in primary, flag, secondary order; invoke behaves the same whichever
     * constructor built the object.
     */
    constructor(primary: Any?, flag: Boolean, secondary: Any?, flags: Int, classId: Int) {
        this.classId = classId
        this.primary = primary
        this.flag = flag
        this.secondary = secondary
    }

    /**
     * Same field layout as the constructor above, for callers that pass no extra Int before
     * classId.
     */
    constructor(primary: Any?, flag: Boolean, secondary: Any?, classId: Int) {
        this.classId = classId
        this.primary = primary
        this.flag = flag
        this.secondary = secondary
    }

    /**
     * Takes flag first; the stored fields end up identical to the other constructors for the same
     * values.
     */
    constructor(flag: Boolean, primary: Any?, secondary: Any?, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Every branch casts composerValue to Composer and changedValue to Int, so an argument of the
     * wrong type throws before anything is composed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        // Sentinel that rememberedValue returns for an empty slot; the remember blocks below
        // compare against it by identity to detect first composition.
        val empty = Composer.Companion.Empty
        val companion = Modifier.Companion
        when (classId) {
            0 -> {
                val device = primary as CallAudioDevice
                val function = secondary as () -> Unit
                val composer = composerValue as Composer
                // Only type-checks the argument; the callee receives a fixed flag word through
                // updateChangedFlags rather than these incoming bits, and the other forwarding
                // branches do the same.
                changedValue as Int
                CallTileKt.AudioDeviceRow(device, flag, function, composer, updateChangedFlags(1))
            }

            1 -> {
                val defaults = primary as SegmentedButtonDefaults
                val function = secondary as (Any?, Any?) -> Unit
                val composer = composerValue as Composer
                changedValue as Int
                SegmentedButtonKt.Icon(defaults, flag, function, composer, updateChangedFlags(3073))
            }

            2 -> {
                val state = primary as ContentState
                val function = secondary as () -> Unit
                val composer = composerValue as Composer
                changedValue as Int
                JoinRoomViewKt.JoinRoomTopBar(state, flag, function, composer, updateChangedFlags(1))
            }

            3 -> {
                val state = primary as PinUnlockState
                val modifier = secondary as Modifier
                val composer = composerValue as Composer
                changedValue as Int
                PinUnlockViewKt.PinUnlockHeader(state, flag, modifier, composer, updateChangedFlags(393))
            }

            4 -> {
                val state = primary as LoginPasswordState
                val function = secondary as () -> Unit
                val composer = composerValue as Composer
                changedValue as Int
                LoginPasswordViewKt.LoginForm(state, flag, function, composer, updateChangedFlags(1))
            }

            5 -> {
                val node = primary as PinnedMessagesListNode
                val modifier = secondary as Modifier
                val composer = composerValue as Composer
                val changed = changedValue as Int
                // Bit 0 and whether the low two bits equal 2 decide whether this body runs. For
                // example, changed = 2 passes (false, 0) and changed = 3 passes (true, 1).
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val context = composer.consume(LocalContext)
                    val view = composer.consume(LocalView)
                    // The presenter runs inside this composition, so its state is recomputed here
                    // on recomposition and passed straight to the list view.
                    val state: PinnedMessagesListState = node.presenter.present(8, composer)
                    val nodeChanged = composer.changed(node)
                    // Each remember block below reads the next slot in turn, so the blocks must
                    // run in the same order on every recomposition; adding, removing or reordering
                    // one shifts every later slot.
                    var rememberedNavigateUp = composer.rememberedValue()
                    // Rebuilt on first composition or when node changes; with the same node the
                    // earlier callback instance is reused, so the list view sees a stable lambda.
                    if (nodeChanged || rememberedNavigateUp === empty) {
                        rememberedNavigateUp = `LogoutNode$View$1$1`(
                            0, node, PinnedMessagesListNode::class.java,
                            "navigateUp", "navigateUp()V", 0, 18,
                        )
                        composer.updateRememberedValue(rememberedNavigateUp)
                    }
                    val navigateUp = rememberedNavigateUp as () -> Unit
                    // Non-short-circuit or makes both changed calls run every time, keeping the
                    // composer's slot reads in step; keying on flag means toggling it yields a new
                    // callback that captures the new value.
                    val flagChanged = composer.changed(node) or composer.changed(flag)
                    var rememberedFlagAction = composer.rememberedValue()
                    if (flagChanged || rememberedFlagAction === empty) {
                        rememberedFlagAction = `BackHandlerKt$$ExternalSyntheticLambda1`(node, flag, 4)
                        composer.updateRememberedValue(rememberedFlagAction)
                    }
                    val flagAction = rememberedFlagAction as (Any?) -> Unit
                    // Same keys as the block above but a separate slot, so the two flag-dependent
                    // callbacks are rebuilt together.
                    val flagChanged2 = composer.changed(node) or composer.changed(flag)
                    var rememberedFlagAction2 = composer.rememberedValue()
                    if (flagChanged2 || rememberedFlagAction2 === empty) {
                        rememberedFlagAction2 = `SliderDefaults$$ExternalSyntheticLambda0`(node, flag, 10)
                        composer.updateRememberedValue(rememberedFlagAction2)
                    }
                    val flagAction2 = rememberedFlagAction2 as (Any?, Any?) -> Unit
                    val nodeChanged2 = composer.changed(node)
                    var rememberedNodeAction = composer.rememberedValue()
                    if (nodeChanged2 || rememberedNodeAction === empty) {
                        rememberedNodeAction = `ShareNode$$ExternalSyntheticLambda0`(3, node)
                        composer.updateRememberedValue(rememberedNodeAction)
                    }
                    val nodeAction = rememberedNodeAction as (Any?) -> Unit
                    // changedInstance compares the context by identity, so a new Context object
                    // rebuilds this callback even if it would compare equal.
                    val contextChanged = composer.changed(node) or composer.changedInstance(context)
                    var rememberedContextAction = composer.rememberedValue()
                    if (contextChanged || rememberedContextAction === empty) {
                        rememberedContextAction = `HomeFlowNode$$ExternalSyntheticLambda1`(17, node, context)
                        composer.updateRememberedValue(rememberedContextAction)
                    }
                    val contextAction = rememberedContextAction as (Any?) -> Unit
                    // The view callback is keyed on both the current View and node, so a new host
                    // view produces a fresh callback.
                    val viewChanged = composer.changedInstance(view) or composer.changed(node)
                    var rememberedViewAction = composer.rememberedValue()
                    if (viewChanged || rememberedViewAction === empty) {
                        rememberedViewAction = `HomeFlowNode$$ExternalSyntheticLambda1`(18, view, node)
                        composer.updateRememberedValue(rememberedViewAction)
                    }
                    val viewAction = rememberedViewAction as (Any?) -> Unit
                    // Argument order is fixed by the callee: the leading 0 and composer, then
                    // modifier, state, the node's emoji picker renderer and the six remembered
                    // callbacks.
                    PinnedMessagesListViewKt.PinnedMessagesListView(
                        0, composer, modifier, state, node.emojiPickerRenderer,
                        navigateUp, flagAction, nodeAction, contextAction, viewAction, flagAction2,
                    )
                } else {
                    // When shouldExecute declines, the group's earlier output is kept as it is and
                    // none of the slots above are read.
                    composer.skipToGroupEnd()
                }
            }

            6 -> {
                val reaction = primary as AggregatedReaction
                val function = secondary as () -> Unit
                val composer = composerValue as Composer
                changedValue as Int
                ReactionSummaryViewKt.AggregatedReactionButton(
                    reaction, flag, function, composer,
                    updateChangedFlags(1),
                )
            }

            7 -> {
                val function = secondary as () -> Unit
                val function1 = primary as (Any?) -> Unit
                val composer = composerValue as Composer
                changedValue as Int
                RoomDetailsViewKt.RoomDetailsTopBar(
                    function, function1, flag, composer,
                    updateChangedFlags(1),
                )
            }

            8 -> {
                val info = primary as SelectRoomInfo
                val function = secondary as (Any?) -> Unit
                val composer = composerValue as Composer
                changedValue as Int
                AddRoomToSpaceViewKt.RoomListItem(info, flag, function, composer, updateChangedFlags(1))
            }

            9 -> {
                val room = primary as SelectableSpaceRoom
                val function = secondary as () -> Unit
                val composer = composerValue as Composer
                changedValue as Int
                LeaveSpaceViewKt.SpaceItem(room, flag, function, composer, updateChangedFlags(1))
            }

            10 -> {
                val info = primary as RoomInfo
                val function = secondary as () -> Unit
                val composer = composerValue as Composer
                val changed = changedValue as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Built on each execution rather than remembered; clipping before clickable
                    // keeps the click ripple inside the 8 dp rounded corners.
                    val shape: RoundedCornerShape = RoundedCornerShape(8.dp)
                    val name = info.name
                    val avatarData: AvatarData = info.getAvatarData(AvatarSize.TimelineRoom)
                    // With flag false the row is not clickable, so function is held but never
                    // called.
                    val modifier = companion.clip(shape).clickable(
                        enabled = flag, onClickLabel = null,
                        role = null, onClick = function,
                    )
                    var semanticsBlock = composer.rememberedValue()
                    // No key is checked here, so the semantics lambda is created once for this
                    // slot and reused for as long as the slot lives.
                    if (semanticsBlock === empty) {
                        semanticsBlock = `SpaceViewKt$$ExternalSyntheticLambda33`(0)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // The semantics modifier is applied with mergeDescendants false, so the avatar
                    // and name keep their own semantics nodes.
                    SpaceAvatarAndNameRow(
                        name, avatarData,
                        modifier.semantics(false, semanticsBlock as (SemanticsPropertyReceiver) -> Unit), composer, 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            11 -> {
                val typography: TypographyTokens = ElementTheme.typography
                val title = primary as String
                val description = secondary as String
                val composer = composerValue as Composer
                val changed = changedValue as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Row-style layout with start arrangement and top alignment, emitted below
                    // through direct node setup instead of a Row call.
                    val measurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.Start, Alignment.Companion.Top,
                        composer, 0,
                    )
                    // The node setup must keep this order: check the applier, start the node,
                    // create or reuse it, run the setters, and finally call endNode().
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    // materialize resolves the bare modifier against the current composition
                    // before it is stored on the node.
                    val modifier = composer.materialize(companion)
                    // If invalidApplier returns rather than throwing, the NullPointerException
                    // still stops execution, so node creation never runs without an applier.
                    if (composer.applier == null) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // inserting is true the first time this slot is composed, when a new
                    // LayoutNode is built; otherwise the existing node is reused and the setters
                    // below apply only values that differ.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.Companion.SetModifier)
                    val vector: ImageVector
                    if (flag) {
                        // Each branch opens a group with its own key and closes it with
                        // endReplaceGroup(). Flipping flag therefore replaces the slot contents instead
                        // of reusing them.
                        composer.startReplaceGroup(1189717622)
                        vector = VectorResources_androidKt.vectorResource(2131231017, 6, composer)
                    } else {
                        composer.startReplaceGroup(1189718640)
                        vector = VectorResources_androidKt.vectorResource(2131231050, 6, composer)
                    }
                    composer.endReplaceGroup()
                    val iconColor: Long
                    // The same flag picks colour tokens: true gives iconCriticalPrimary here and
                    // textCriticalPrimary for the text, false gives iconPrimary and textPrimary.
                    if (flag) {
                        composer.startReplaceGroup(1189720701)
                        iconColor = ElementTheme.getColors(composer).iconCriticalPrimary.value.toLong()
                    } else {
                        composer.startReplaceGroup(1189722133)
                        iconColor = ElementTheme.getColors(composer).iconPrimary.value.toLong()
                    }
                    composer.endReplaceGroup()
                    IconKt.Icon_ww6aTOc_2(vector, null, null, iconColor, composer, 48, 4)
                    // Fixed 12 dp horizontal gap between the icon and the title block.
                    SpacerKt.Spacer(companion.width(12.dp), composer, 0)
                    val textColor: Long
                    if (flag) {
                        composer.startReplaceGroup(1189731133)
                        textColor = ElementTheme.getColors(composer).textCriticalPrimary.value.toLong()
                    } else {
                        composer.startReplaceGroup(1189732565)
                        textColor = ElementTheme.getColors(composer).textPrimary.value.toLong()
                    }
                    composer.endReplaceGroup()
                    BadgeKt.TitleAndDescription(title, description, null, textColor, 0L, null, composer, 0, 52)
                    // Closes the node opened by startReusableNode; without this call the
                    // composer's groups are left unbalanced.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            12 -> {
                val vertical = primary as Arrangement.Vertical
                val function = secondary as (Any?) -> Unit
                val composer = composerValue as Composer
                val changed = changedValue as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // flag true removes horizontal padding; flag false gives 8 dp on the left and
                    // right.
                    val modifier = companion.padding(horizontal = if (flag) 0.dp else 8.dp)
                    // The item content lambda is rebuilt only when function changes, so the
                    // LazyColumn gets the same content object across recompositions that keep the
                    // same callback.
                    val functionChanged = composer.changed(function)
                    var content = composer.rememberedValue()
                    if (functionChanged || content === empty) {
                        content = `EditorEditText$$ExternalSyntheticLambda5`(3, function)
                        composer.updateRememberedValue(content)
                    }
                    // The arrangement taken from primary is passed in the fifth position,
                    // alongside the padding modifier computed above.
                    LazyDslKt.LazyColumn(
                        modifier, null, null, false, vertical, null, null, false, null, content as (Any?) -> Unit,
                        composer, 0, 494,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Any classId outside 0 to 12 lands here; primary must be the one-argument
                // callback and secondary the Modifier.
                val function = primary as (Any?) -> Unit
                val modifier = secondary as Modifier
                val composer = composerValue as Composer
                changedValue as Int
                QrCodeCameraViewKt.QrCodeCameraView(updateChangedFlags(385), composer, modifier, function, flag)
            }
        }
        // Every branch, including the skipped ones, ends here, so the function type's result is
        // always Unit.
        return Unit
    }
}
