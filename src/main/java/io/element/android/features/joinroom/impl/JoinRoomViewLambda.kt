/*
 * Stores the arguments of one of fifteen pieces of composable UI in six generic fields and replays
 * that UI when invoked with a Composer and a changed Int. Each constructor fixes classId and
 * spreads its parameters over arg0 to arg5, always putting the Boolean in arg3. invoke switches on
 * classId, casts the slots back in the order the matching constructor wrote them, and calls the
 * target composable. Slot layout is therefore a contract between each constructor and its branch.
 * Branches 3, 4 and 12 have no dedicated constructor and are reached only through the constructor
 * that takes classId as a parameter.
 */
@file:OptIn(InternalComposeApi::class)

package io.element.android.features.joinroom.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import io.element.android.libraries.designsystem.bridge.CallVideoRendererKt
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt
import io.element.android.libraries.designsystem.bridge.TextKt
import io.element.android.libraries.designsystem.theme.components.HorizontalFloatingToolbarItem
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.id.UserId
import io.element.android.call.ui.PictureInPictureCandidate
import io.element.android.call.ui.theme.ElementCallColors
import io.element.android.call.ui.theme.ElementCallIcons
import io.element.android.call.ui.theme.ElementCallAvatar
import io.element.android.call.ui.theme.ElementCallTypography
import io.element.android.call.ui.theme.LocalElementCallStyle
import io.element.android.features.createroom.impl.configureroom.RoomNameWithAvatar
import io.element.android.features.messages.impl.topbars.RoomAvatarAndNameRow
import io.element.android.features.messages.impl.topbars.ThreadTopBar
import io.element.android.features.roomdetails.impl.DmHeaderSection
import io.element.android.features.roomdetails.impl.members.RoomMemberList
import io.element.android.features.roomdetails.impl.members.SelectedSection
import io.element.android.features.space.impl.settings.SpaceInfoSection
import io.element.android.features.startchat.impl.joinbyaddress.RoomAddressField
import io.element.android.features.startchat.impl.joinbyaddress.RoomAddressState
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.atomic.pages.HeaderFooterLayout
import io.element.android.libraries.designsystem.components.ProgressDialogContent
import io.element.android.libraries.designsystem.components.ProgressDialogIndicator
import io.element.android.libraries.designsystem.components.ProgressDialogType
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import io.element.android.libraries.mediaviewer.impl.gallery.ui.GalleryFileListItemContent
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerTopBar
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData
import io.element.android.libraries.textcomposer.components.FormattingOption
import io.element.android.libraries.textcomposer.components.FormattingOptionState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow

/**
 * All fields are vals set once in a constructor, and invoke only reads them, so one instance can
 * be invoked on every recomposition and replays the same arguments each time.
 */
class JoinRoomViewLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 13 each have their own branch; 14 and any other
     * value fall into the else branch.
     */
    val classId: Int
    /**
     * The untyped slots arg0, arg1, arg2, arg4 and arg5 mean different things per classId, so
     * reading one requires knowing which constructor filled it.
     */
    val arg0: Any?
    val arg1: Any?
    val arg2: Any?
    val arg3: Boolean
    /**
     * arg4 holds a secondary callback in several branches, and an optional value in others, such
     * as the nullable Int in branch 11 or the picture-in-picture candidate in branch 1.
     */
    val arg4: Any?
    val arg5: Any?

    constructor(
        modifier: Modifier?,
        text: String?,
        flag: Boolean,
        function: Function0<*>?,
        content: Function2<*, *, *>?,
        indeterminate: ProgressDialogType.Indeterminate?,
    ) {
        // Branch 10 builds a progress dialog. The modifier goes to arg5, the click callback to
        // arg0, the composable content to arg1 and the indeterminate type to arg4, which invoke
        // turns into the indicator slot.
        classId = 10
        arg5 = modifier
        arg2 = text
        arg3 = flag
        arg0 = function
        arg1 = content
        arg4 = indeterminate
    }

    constructor(
        vector: ImageVector?,
        text: String?,
        flag: Boolean,
        function: Function0<*>?,
        modifier: Modifier?,
        number: Int?,
        changed: Int,
    ) {
        // Branch 11 is a floating toolbar item. The icon goes to arg0, the click callback to arg1
        // and the nullable Int to arg4, which invoke passes after the modifier.
        classId = 11
        arg0 = vector
        arg2 = text
        arg3 = flag
        arg1 = function
        arg5 = modifier
        arg4 = number
    }

    constructor(
        data: AsyncData<*>?,
        section: SelectedSection?,
        flag: Boolean,
        text: String?,
        function: Function1<*, *>?,
        secondFunction: Function1<*, *>?,
        changed: Int,
    ) {
        // Branch 6 is the room member list. The two Function1 callbacks go to arg4 and arg5 in
        // that order, and invoke passes them on in the same order.
        classId = 6
        arg0 = data
        arg1 = section
        arg3 = flag
        arg2 = text
        arg4 = function
        arg5 = secondFunction
    }

    constructor(
        alias: RoomIdOrAlias?,
        state: ContentState?,
        text: String?,
        flag: Boolean,
        function: Function1<*, *>?,
        modifier: Modifier?,
        changed: Int,
    ) {
        // Branch 0 is the join-room content. The parameter order matches the slot order, except
        // that the Boolean sits in arg3 between the text and the callback.
        classId = 0
        arg0 = alias
        arg1 = state
        arg2 = text
        arg3 = flag
        arg4 = function
        arg5 = modifier
    }

    constructor(
        member: RoomMember?,
        text: String?,
        flag: Boolean,
        function: Function2<*, *, *>?,
        secondFunction: Function1<*, *>?,
        modifier: Modifier?,
        changed: Int,
    ) {
        // Branch 5 is the DM header. The composable Function2 goes to arg1 and the Function1
        // callback to arg4, which invoke casts to a Composer lambda and a single-argument callback
        // respectively.
        classId = 5
        arg0 = member
        arg2 = text
        arg3 = flag
        arg1 = function
        arg4 = secondFunction
        arg5 = modifier
    }

    constructor(
        data: MediaViewerPageData.MediaViewerData?,
        flag: Boolean,
        function: Function0<*>?,
        secondFunction: Function0<*>?,
        thirdFunction: Function0<*>?,
        fourthFunction: Function0<*>?,
        changed: Int,
    ) {
        // Branch 13 is the media viewer top bar. The four Function0 callbacks fill arg1, arg2,
        // arg4 and arg5 in parameter order, skipping arg3, which holds the Boolean.
        classId = 13
        arg0 = data
        arg3 = flag
        arg1 = function
        arg2 = secondFunction
        arg4 = thirdFunction
        arg5 = fourthFunction
    }

    constructor(
        state: FormattingOptionState?,
        flag: Boolean,
        function: Function0<*>?,
        vector: ImageVector?,
        text: String?,
        modifier: Modifier?,
        changed: Int,
    ) {
        // The FormattingOptionState constructor uses 14, a value with no explicit case in invoke,
        // so the else branch handles it.
        classId = 14
        arg0 = state
        arg3 = flag
        arg1 = function
        arg4 = vector
        arg2 = text
        arg5 = modifier
    }

    constructor(
        text: String?,
        state: RoomAddressState?,
        flag: Boolean,
        function: Function1<*, *>?,
        secondFunction: Function0<*>?,
        modifier: Modifier?,
        changed: Int,
    ) {
        // Branch 8 is the room address field. The text goes to arg2 and the state to arg0, while
        // the Function1 goes to arg4 and the Function0 to arg1.
        classId = 8
        arg2 = text
        arg0 = state
        arg3 = flag
        arg4 = function
        arg1 = secondFunction
        arg5 = modifier
    }

    constructor(
        text: String?,
        first: Any?,
        second: Any?,
        flag: Boolean,
        fourth: Any?,
        fifth: Any?,
        changed: Int,
        classId: Int,
    ) {
        // Sets classId from the argument, so invoke can reach any branch, including 3, 4 and 12.
        // The caller must supply slots whose types match what that branch casts to, or invoke
        // throws.
        this.classId = classId
        arg2 = text
        arg0 = first
        arg1 = second
        arg3 = flag
        arg4 = fourth
        arg5 = fifth
    }

    constructor(
        text: String?,
        secondText: String?,
        thirdText: String?,
        fourthText: String?,
        flag: Boolean,
        function: Function0<*>?,
        changed: Int,
    ) {
        // Branch 7 keeps four strings. text, secondText, thirdText and fourthText land in arg2,
        // arg0, arg1 and arg4, and invoke reads them back in exactly that order.
        classId = 7
        arg2 = text
        arg0 = secondText
        arg1 = thirdText
        arg4 = fourthText
        arg3 = flag
        arg5 = function
    }

    constructor(
        text: String?,
        flag: Boolean,
        function: Function2<*, *, *>?,
        kind: MatrixRtcStreamKind?,
        candidate: PictureInPictureCandidate?,
        snapshot: ElementCallSnapshot?,
    ) {
        // Branch 1 renders a call tile. arg0 is the function that yields a video flow, arg1 is the
        // stream kind, arg4 is the candidate, arg5 is the call snapshot and arg2 is the string
        // passed to the flow function.
        classId = 1
        arg2 = text
        arg3 = flag
        arg0 = function
        arg1 = kind
        arg4 = candidate
        arg5 = snapshot
    }

    constructor(
        function: Function2<*, *, *>?,
        impl: ComposableLambda?,
        flag: Boolean,
        values: PaddingValues?,
        modifier: Modifier?,
        secondFunction: Function2<*, *, *>?,
        changed: Int,
    ) {
        // Branch 9 is the header/footer layout. The header Function2 goes to arg0, the
        // ComposableLambda to arg1, the padding to arg2 and the footer to arg4.
        classId = 9
        arg0 = function
        arg1 = impl
        arg3 = flag
        arg2 = values
        arg5 = modifier
        arg4 = secondFunction
    }

    constructor(
        flag: Boolean,
        text: String?,
        secondText: String?,
        function: Function0<*>?,
        secondFunction: Function1<*, *>?,
        modifier: Modifier?,
        changed: Int,
    ) {
        // Branch 2 is the room name with avatar. The Boolean is the first parameter here, and
        // invoke also passes it first.
        classId = 2
        arg3 = flag
        arg2 = text
        arg0 = secondText
        arg1 = function
        arg4 = secondFunction
        arg5 = modifier
    }

    /**
     * p1 is the composer in every branch. Only branches 1 and 10 read p2; the others pass a fixed
     * changed mask through updateChangedFlags. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // A cast to a non-null type in a branch throws when the constructor stored null in that
        // slot. For example, the constructors accept a null Modifier, but most branches cast arg5
        // with "as Modifier".
        when (this.classId) {
            // A fixed mask of 1 is passed, so the value of p2 does not affect this call.
            0 -> {
                // The cast names here and in later branches do not describe the slots; the values
                // are passed positionally to JoinRoomContent.
                val partialState = this.arg0 as RoomIdOrAlias
                val contentState = this.arg1 as ContentState
                val cancelActionProvider = this.arg2 as String?
                val action = this.arg4 as (Any?) -> Unit
                val modifier = this.arg5 as Modifier
                JoinRoomContent(
                    partialState,
                    contentState,
                    cancelActionProvider,
                    this.arg3,
                    action,
                    modifier,
                    p1 as Composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            // Emits a centred Box directly on the composer, holding a video, an avatar or a camera
            // placeholder, with an optional screen-sharing label.
            1 -> {
                val hasAvatar = this.arg2 as String?
                val roomCall = (p1 as Composer)

                // p2 is the changed mask from the caller. Its lowest bit is passed to
                // shouldExecute as the flags argument.
                val force = (p2 as Int)
                val dirtyChanged = 1 and force
                // Takes the low two bits. With p2 = 2 they are 10, so pass is false and the
                // composer may skip. With p2 = 0, 1 or 3, pass is true and the body runs.
                val pass = (force and 3) != 2
                // The applier is read before any node is emitted, because the check further down
                // must run before startReusableNode.
                val isLocal = roomCall.applier
                // When shouldExecute returns false, the else branch skips to the group end and the
                // previously emitted tile stays in place.
                if (roomCall.shouldExecute(pass, dirtyChanged)) {
                    val modifier = Modifier.fillMaxSize(1.0f)
                    // Box measure policy with centred content and propagateMinConstraints set to
                    // false.
                    val rememberedValue = maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val compositeKeyHashCode = roomCall.compositeKeyHashCode
                    val knownPerson = roomCall.currentCompositionLocalMap
                    val pictureInPictureCandidate = this.arg0 as Function2<String, MatrixRtcStreamKind, Any?>
                    val page = this.arg4 as PictureInPictureCandidate?
                    val proto = roomCall.materialize(modifier)
                    // With no applier there is no node tree to write into. invalidApplier() runs
                    // and a NullPointerException is thrown before any node is started.
                    if (isLocal == null) {
                        invalidApplier()
                        throw NullPointerException()
                    }
                    // Starting a reusable node lets the LayoutNode be recycled. A new node is
                    // created only while the composer is inserting; otherwise the existing node is
                    // reused.
                    roomCall.startReusableNode()
                    val navigationIcon = LayoutNode.Constructor
                    if (roomCall.inserting) {
                        roomCall.createNode(navigationIcon)
                    } else {
                        roomCall.useNode()
                    }
                    // Each Updater.set applies its setter only when inserting or when the value
                    // differs from the one remembered, so an unchanged policy, locals, key hash or
                    // modifier is not re-applied.
                    Updater<ComposeUiNode>(roomCall).set(rememberedValue, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(roomCall).set(knownPerson, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(roomCall).set(compositeKeyHashCode.hashCode(), ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(roomCall).set(proto, ComposeUiNode.SetModifier)
                    // Chooses one of three arms. Video is shown when arg2 is non-null and arg3 is
                    // true, an avatar when arg4 is non-null, and otherwise a black box with a
                    // camera icon. For example, arg2 = "a", arg3 = false and a non-null candidate
                    // selects the avatar.
                    if (hasAvatar != null && this.arg3) {
                        roomCall.startReplaceGroup(196828408)
                        // The flow comes from calling arg0 with the arg2 string and the stream
                        // kind stored in arg1.
                        val flow = pictureInPictureCandidate.invoke(hasAvatar, this.arg1 as MatrixRtcStreamKind) as Flow<*>
                        // This arm requires a non-null candidate; with a null arg4 the !! throws
                        // before the renderer is called.
                        val tabViewModelList = page!!
                        // The Boolean argument is true only when the candidate is local and the
                        // snapshot reports the front camera. A local candidate with the rear
                        // camera gives false.
                        CallVideoRendererKt.CallVideoRenderer(
                            flow,
                            tabViewModelList.isLocal && (this.arg5 as ElementCallSnapshot).isFrontCamera,
                            Modifier.fillMaxSize(1.0f),
                            null,
                            null,
                            0.0f,
                            roomCall,
                            384, 56
                        )
                        // Every startReplaceGroup is closed with endReplaceGroup(), and every
                        // startReusableNode with endNode(). An unbalanced pair leaves the
                        // composer's group structure out of step with the calls.
                        roomCall.endReplaceGroup()
                    } else if (page != null) {
                        // Avatar arm, used when video is not selected but a candidate exists.
                        roomCall.startReplaceGroup(196839316)
                        // The user id from the candidate is used twice: directly, and wrapped in
                        // UserId to look up the member in the snapshot's roomMembers.
                        val userId = page.userId
                        val roomMembers = (this.arg5 as ElementCallSnapshot).roomMembers
                        ElementCallAvatar(
                            userId,
                            roomMembers.get(UserId(userId)),
                            Dp(96.0f),
                            roomCall, 0
                        )
                        roomCall.endReplaceGroup()
                    } else {
                        // Placeholder arm, taken when there is no candidate. It emits a nested Box
                        // filled with black, using the same node setup as the outer Box.
                        roomCall.startReplaceGroup(196852682)
                        val materializedModifier = Modifier.fillMaxSize(1.0f).background(Color.Black, RectangleShape)
                        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                        val proto2 = roomCall.compositeKeyHashCode
                        val modifier2 = roomCall.currentCompositionLocalMap
                        val modifier3 = roomCall.materialize(materializedModifier)
                        roomCall.startReusableNode()
                        if (roomCall.inserting) {
                            roomCall.createNode(navigationIcon)
                        } else {
                            roomCall.useNode()
                        }
                        Updater<ComposeUiNode>(roomCall).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(roomCall).set(modifier2, ComposeUiNode.SetResolvedCompositionLocals)
                        Updater<ComposeUiNode>(roomCall).set(proto2.hashCode(), ComposeUiNode.SetCompositeKeyHash)
                        Updater<ComposeUiNode>(roomCall).set(modifier3, ComposeUiNode.SetModifier)
                        // The style is read from the composition local. The icon set, and below it
                        // the colours, each fall back to a default when no style is provided.
                        val elementCallStyle = roomCall.consume(LocalElementCallStyle)
                        val styleIcons = elementCallStyle?.icons
                        // Falls back to the default icon set when no style provides one
                        val resolved = if (styleIcons == null) {
                            // Both arms open a group, so the single endReplaceGroup() below closes
                            // exactly one group, whichever arm ran.
                            roomCall.startReplaceGroup(-446618354)
                            ElementCallIcons.Default
                        } else {
                            roomCall.startReplaceGroup(-446620121)
                            styleIcons
                        }
                        roomCall.endReplaceGroup()
                        // The camera icon from the resolved set is shown inside the black box.
                        val cameraOn = resolved.camera
                        // The content description comes from a string resource, looked up through
                        // the composer.
                        val src = StringResources_androidKt.stringResource(2131886705, roomCall)
                        // LocalElementCallStyle is consumed again here to resolve colours, falling
                        // back to the Dark palette.
                        val elementCallColors = roomCall.consume(LocalElementCallStyle)
                        val dark = if (elementCallColors != null) {
                            elementCallColors.colors
                        } else {
                            ElementCallColors.Companion.Dark
                        }
                        // The icon is tinted with iconSecondary, passed as the colour's raw Long
                        // value.
                        IconKt.Icon_ww6aTOc_2(
                            cameraOn,
                            src,
                            null,
                            dark.iconSecondary.value.toLong(),
                            roomCall, 0, 4
                        )
                        // endNode() closes the inner Box node; endReplaceGroup() closes the replace group
                        // opened for this arm.
                        roomCall.endNode()
                        roomCall.endReplaceGroup()
                    }
                    // The screen-sharing label is added to the outer Box after whichever of the
                    // three arms ran.
                    if ((this.arg5 as ElementCallSnapshot).isScreenSharing) {
                        // The label text comes from a string resource and uses bodyXsMedium,
                        // falling back to the Default typography, coloured onOverlay, falling back
                        // to the Dark palette.
                        roomCall.startReplaceGroup(1808044773)
                        val rowProps = StringResources_androidKt.stringResource(2131886721, roomCall)
                        val elementCallStyle = roomCall.consume(LocalElementCallStyle)
                        val elementCallColors2 = if (elementCallStyle != null) {
                            elementCallStyle.typography
                        } else {
                            ElementCallTypography.Companion.Default
                        }
                        val content = elementCallColors2.bodyXsMedium
                        val elementCallStyle2 = roomCall.consume(LocalElementCallStyle)
                        val proto3 = if (elementCallStyle2 != null) {
                            elementCallStyle2.colors
                        } else {
                            ElementCallColors.Companion.Dark
                        }
                        val accentColor = proto3.onOverlay
                        // Alignment to the bottom centre goes through BoxScopeInstance, because
                        // the Text is emitted inside the outer Box node.
                        val textStyle = with(BoxScopeInstance) {
                            Modifier.Companion.align(Alignment.Companion.BottomCenter)
                        }
                        TextKt.Text_Nvy7gAk(
                            rowProps,
                            textStyle,
                            accentColor.value.toLong(),
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, content, roomCall, 0, 0, 131064
                        )
                        roomCall.endReplaceGroup()
                    } else {
                        // The arm without a label still opens and closes a group under its own
                        // key, so toggling isScreenSharing swaps one group for the other.
                        roomCall.startReplaceGroup(1808359454)
                        roomCall.endReplaceGroup()
                    }
                    // Closes the outer Box node started before the three-way choice.
                    roomCall.endNode()
                } else {
                    // Skipping leaves every group and node emitted on the previous run untouched.
                    roomCall.skipToGroupEnd()
                }
                return Unit
            }

            // Passes arg3 first and the two strings from arg2 and arg0, with a fixed mask.
            2 -> {
                val withoutLeadingSlash = this.arg2 as String?
                val roomId = this.arg0 as String?
                val composer = p1 as Composer

                // arg1 is cast to a no-argument callback and arg4 to a single-argument callback
                // before the call.
                val modifier = this.arg5 as Modifier
                RoomNameWithAvatar(
                    this.arg3,
                    withoutLeadingSlash,
                    roomId,
                    this.arg1 as () -> Unit,
                    this.arg4 as (Any?) -> Unit,
                    modifier,
                    composer,
                    updateChangedFlags(196609),
                )
                return Unit
            }

            // This branch is reachable only through the constructor that takes classId. It expects
            // AvatarData in arg0, a list in arg1 and a DisplayedStatus in arg4.
            3 -> {
                val roomId = this.arg2 as String?
                val roomAvatar = this.arg0 as AvatarData?
                val roomName = this.arg1 as ImmutableList<*>?
                val displayedStatus = this.arg4 as DisplayedStatus?
                val composer = p1 as Composer

                // Only arg5 must be non-null here; the other slots use nullable casts.
                val modifier = this.arg5 as Modifier
                RoomAvatarAndNameRow(
                    roomId,
                    roomAvatar,
                    roomName,
                    this.arg3,
                    displayedStatus,
                    modifier,
                    composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            // This branch is reachable only through the constructor that takes classId. It shares
            // branch 3's slot layout, except that arg4 must be a no-argument callback.
            4 -> {
                val roomId = this.arg2 as String?
                val roomAvatar = this.arg0 as AvatarData?
                val roomName = this.arg1 as ImmutableList<*>?
                val composer = p1 as Composer

                // The callback in arg4 is cast inline in the argument list.
                val modifier = this.arg5 as Modifier
                ThreadTopBar(
                    roomId,
                    roomAvatar,
                    roomName,
                    this.arg3,
                    this.arg4 as () -> Unit,
                    modifier,
                    composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            // The member in arg0 and the composable lambda in arg1 are cast to non-null types, so
            // both must be present.
            5 -> {
                // p1 is the composer, passed on together with a fixed mask of 1.
                val composer = p1 as Composer
                // arg5 must hold a Modifier, or the cast throws.
                val modifier = this.arg5 as Modifier
                DmHeaderSection(
                    this.arg0 as RoomMember,
                    this.arg2 as String?,
                    this.arg3,
                    this.arg1 as Function2<Composer, Int, Unit>,
                    this.arg4 as (Any?) -> Unit,
                    modifier,
                    composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            // AsyncData and SelectedSection are cast to non-null types, while the string may be
            // null.
            6 -> {
                val update = this.arg2 as String?
                val update2 = this.arg0 as AsyncData<*>
                val update3 = this.arg1 as SelectedSection
                val composer = p1 as Composer

                // arg5 is the second callback and arg4 the first; they are passed in that order.
                val secondCallback = this.arg5 as (Any?) -> Unit
                RoomMemberList(
                    update2,
                    update3,
                    this.arg3,
                    update,
                    this.arg4 as (Any?) -> Unit,
                    secondCallback,
                    composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            // All four strings may be null; only the callback in arg5 is cast to a non-null type.
            7 -> {
                val update = this.arg2 as String?
                val label = this.arg0 as String?
                val userProfileName = this.arg1 as String?
                val selectedUser = this.arg4 as String?
                val onClick = this.arg5 as () -> Unit
                // The string arguments are passed in slot order arg2, arg0, arg1, arg4, matching
                // the dedicated constructor's parameter order.
                SpaceInfoSection(
                    update,
                    label,
                    userProfileName,
                    selectedUser,
                    this.arg3,
                    onClick,
                    p1 as Composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            // Slot names aside, arg2 is the text and arg0 the RoomAddressState.
            8 -> {
                val push = this.arg2 as String?
                val partialState = this.arg0 as RoomAddressState
                val composer = p1 as Composer

                // The Modifier from arg5 is passed after both callbacks.
                val inputType = this.arg5 as Modifier
                RoomAddressField(
                    push,
                    partialState,
                    this.arg3,
                    this.arg4 as (Any?) -> Unit,
                    this.arg1 as () -> Unit,
                    inputType,
                    composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            // PaddingValues, both Function2 slots and the ComposableLambda are cast to non-null
            // types, so all must be present.
            9 -> {
                val impl = this.arg2 as PaddingValues
                val impl2 = this.arg0 as Function2<Composer, Int, Unit>
                val toolbarStyle = this.arg1 as ComposableLambda
                val footer = this.arg4 as Function2<Composer, Int, Unit>
                val toolbarItemFactory2 = p1 as Composer

                // A fixed mask of 49 is passed, not 1 as in most branches.
                val modifier = this.arg5 as Modifier
                HeaderFooterLayout(
                    impl2,
                    toolbarStyle,
                    this.arg3,
                    impl,
                    modifier,
                    footer,
                    toolbarItemFactory2,
                    updateChangedFlags(49),
                )
                return Unit
            }

            // Like branch 1, this branch reads p2 and lets the composer skip the call.
            10 -> {
                val push = this.arg5 as Modifier
                val content = this.arg2 as String?
                val explicitContentSize = this.arg0 as () -> Unit
                val force = (p2 as Int)
                val logger = this.arg1 as Function2<Composer, Int, Unit>
                val style = (p1 as Composer)
                // Same bit handling as branch 1. With p2 = 2 the call may be skipped; with p2 = 1
                // it runs.
                val label = 1 and force
                val pass = (force and 3) != 2
                val inputType = this.arg4 as ProgressDialogType.Indeterminate
                if (style.shouldExecute(pass, label)) {
                    // The indicator built from the indeterminate type is wrapped by
                    // composableLambda under a fixed key with tracking enabled, and becomes
                    // ProgressDialogContent's indicator slot.
                    val toolbarStyle = ProgressDialogIndicator(1, inputType)
                    val contentDescription = -1442521140
                    val dynamicSlot = composableLambda(
                        style,
                        contentDescription,
                        true,
                        toolbarStyle,
                    )
                    // arg0 is passed as the callback and arg1 as the composable content. The last
                    // two numbers are a fixed changed mask and a defaults mask.
                    ProgressDialogContent(
                        push,
                        content,
                        this.arg3,
                        explicitContentSize,
                        dynamicSlot,
                        logger,
                        style,
                        24576, 0
                    )
                } else {
                    // When skipped, the previous dialog content is kept.
                    style.skipToGroupEnd()
                }
                return Unit
            }

            // The icon in arg0 and the Modifier in arg5 are cast to non-null types; the text and
            // the Int may be null.
            11 -> {
                val sizeWithExclusions = this.arg0 as ImageVector
                val stringResId = this.arg1 as () -> Unit
                val overriddenShape = this.arg2 as String?
                val menuWidth = this.arg4 as Int?
                val composer = p1 as Composer

                val modifier = this.arg5 as Modifier
                // The argument order differs from the slot order: the text from arg2 and the
                // Boolean come before the callback from arg1.
                HorizontalFloatingToolbarItem(
                    sizeWithExclusions,
                    overriddenShape,
                    this.arg3,
                    stringResId,
                    modifier,
                    menuWidth,
                    composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            // This branch is reachable only through the constructor that takes classId. It needs
            // an ImageVector in arg1 and no-argument callbacks in arg4 and arg5.
            12 -> {
                val second = this.arg2 as String?
                val icon = this.arg0 as String?
                val first = this.arg1 as ImageVector
                val composer = p1 as Composer

                // arg5 is passed last and arg4 just before it, both as no-argument callbacks.
                val inputType = this.arg5 as () -> Unit
                GalleryFileListItemContent(
                    second,
                    icon,
                    first,
                    this.arg3,
                    this.arg4 as () -> Unit,
                    inputType,
                    composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            // All four callbacks and the data are cast to non-null types, so a missing one makes
            // the cast throw.
            13 -> {
                val overriddenShape = this.arg0 as MediaViewerPageData.MediaViewerData
                val fullScroll = this.arg1 as () -> Unit
                val callResultType = this.arg2 as () -> Unit
                val moveCursor = this.arg4 as () -> Unit
                val jsonValue = this.arg5 as () -> Unit
                val composer = p1 as Composer

                // Callbacks are passed in slot order arg1, arg2, arg4, arg5, which matches the
                // dedicated constructor's parameter order.
                MediaViewerTopBar(
                    overriddenShape,
                    this.arg3,
                    fullScroll,
                    callResultType,
                    moveCursor,
                    jsonValue,
                    composer,
                    updateChangedFlags(1),
                )
                return Unit
            }

            else -> {
                // Handles classId 14 and any value not matched above, so an unexpected classId
                // ends up here and throws if the slots are not the FormattingOption layout.
                val icon = this.arg0 as FormattingOptionState
                val userProfileName = this.arg1 as () -> Unit
                // The ImageVector in arg4 and the string in arg2 may be null; the state and the
                // Modifier must be present.
                val second = this.arg4 as ImageVector?
                val mime = this.arg2 as String?
                val entity = this.arg5 as Modifier
                val value = p1 as Composer

                // Like branch 9, this call passes a fixed mask of 49.
                FormattingOption(
                    icon,
                    this.arg3,
                    userProfileName,
                    second,
                    mime,
                    entity,
                    value,
                    updateChangedFlags(49),
                )
                return Unit
            }
        }
    }
}
