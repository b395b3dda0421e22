/*
 * Holds the arguments of one composable call so that call can be made again with a new composer. A
 * constructor sets the class id and fills the five slots, and invoke later switches on that id,
 * casts each slot back to the type its branch expects and calls the matching composable. The slot
 * a constructor writes and the slot a branch reads must agree, so several constructors reorder
 * their arguments to fit the branches they serve. In every branch except 8 and the last, f$4
 * carries the caller's changed flags; in those two it carries an int argument instead.
 */
package io.element.android.appnav.root

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner

import com.bumble.appyx.core.composable.ChildrenTransitionScope
import com.bumble.appyx.core.node.ParentNode

import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.impl.DefaultElementCallController
import io.element.android.call.ui.CallSpotlightMemory
import io.element.android.call.ui.CallTileKt
import io.element.android.call.ui.ElementCallOverlayKt
import io.element.android.call.ui.ElementCallNavigator
import io.element.android.call.ui.theme.ElementCallStyle
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomState
import io.element.android.features.createroom.impl.configureroom.RoomAddress
import io.element.android.features.home.impl.HomeBottomBarKt
import io.element.android.features.home.impl.HomeNavigationBarItem
import io.element.android.features.home.impl.components.BannerPaddingKt
import io.element.android.features.invite.api.acceptdecline.AcceptDeclineInviteState
import io.element.android.features.invite.api.acceptdecline.AcceptDeclineInviteViewKt
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockState
import io.element.android.features.invite.impl.declineandblock.DeclineAndBlockViewKt
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeState
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeViewKt
import io.element.android.features.linknewdevice.impl.screens.error.ErrorScreenType
import io.element.android.features.linknewdevice.impl.screens.error.ErrorViewKt
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootState
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootViewKt
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsViewKt
import io.element.android.features.login.impl.changeserver.ChangeServerState
import io.element.android.features.login.impl.changeserver.ChangeServerViewKt
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupState
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupViewKt
import io.element.android.features.login.impl.screens.onboarding.OnBoardingViewKt
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroState
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroViewKt
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanState
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanViewKt
import io.element.android.features.logout.impl.LogoutState
import io.element.android.features.logout.impl.LogoutViewKt
import io.element.android.features.messages.impl.messagecomposer.MessageComposerState
import io.element.android.features.messages.impl.messagecomposer.MessageComposerViewKt
import io.element.android.features.messages.impl.threads.list.ThreadsListState
import io.element.android.features.messages.impl.threads.list.ThreadsListViewKt
import io.element.android.features.messages.impl.timeline.SelectionAction
import io.element.android.features.messages.impl.timeline.TimelineRoomInfo
import io.element.android.features.messages.impl.timeline.components.MessagesReactionButtonKt
import io.element.android.features.messages.impl.timeline.components.MessagesReactionsButtonContent
import io.element.android.features.messages.impl.timeline.components.TimelineItemVirtualRow
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionBottomSheetKt
import io.element.android.features.messages.impl.timeline.components.customreaction.CustomReactionState
import io.element.android.features.messages.impl.timeline.components.event.TimelineItemFileViewKt
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.features.messages.impl.timeline.model.event.GalleryItem
import io.element.android.features.messages.impl.topbars.ThreadTopBarKt
import io.element.android.libraries.designsystem.bridge.ChildrenTransitionScopeKt
import io.element.android.libraries.designsystem.bridge.LifecycleEffectKt
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer

import kotlin.reflect.KClass

// Restart lambda shared by many composables; the class id selects which composable is invoked again.
class `RootViewKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction. Ids 0 to 28 each select their own branch in invoke, and every other
     * value reaches the selection top bar branch, including 29 set by the count-and-action
     * constructor.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Usually the changed flags given to a constructor. For id 8 it is the navigation index and
     * for id 29 the selection count, each passed as the first argument of its composable.
     */
    @JvmField val `f$4`: Int
    /**
     * Slots f$0 to f$3 keep arguments as Any? and their meaning depends only on the class id. A
     * branch that casts a slot to the wrong type fails with ClassCastException only when invoke
     * runs, not when the object is built.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?

    constructor(index: Int, item: HomeNavigationBarItem, function: Function1<*, *>, modifier: Modifier, content: ComposableLambda, changed: Int) {
        // Fixes id 8. The index takes f$4, the only Int slot, so branch 8 can hand it to
        // HomeBottomBar as its first argument.
        `$r8$classId` = 8
        `f$4` = index
        `f$0` = item
        `f$1` = function
        `f$2` = modifier
        `f$3` = content
    }

    /**
     * Needed because casts such as MutableTransitionState<Boolean> cannot check their type
     * argument at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Every branch casts composer to GapComposer and returns Unit after its call, which
        // satisfies the Any? result of Function2.
        when (`$r8$classId`) {
            0 -> {
                // The or 1 sets bit 0 of the stored flags before updateChangedFlags adjusts them,
                // and most branches below repeat this pattern. For example, stored flags of 6
                // become 7 before the update.
                RootView(`f$0` as RootState, `f$1` as Function0<*>, `f$2` as Modifier, `f$3` as ComposableLambdaImpl, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            1 -> {
                (`f$3` as ComposableLambdaImpl).invoke(`f$0`, `f$1`, `f$2`, composer as GapComposer, updateChangedFlags(`f$4`) or 1)
                return Unit
            }
            2 -> {
                // f$1 is forwarded as Any? without a cast; only the other three slots are typed.
                LifecycleEffectKt.LifecycleStartEffect(`f$0` as Boolean?, `f$1`, `f$2` as LifecycleOwner, `f$3` as Function1<*, *>, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            // `f$0` is the scope whose children are drawn. The parent node, class and content follow in slot order.
            3 -> {
                ChildrenTransitionScopeKt.children(`f$0` as ChildrenTransitionScope<*, *>, `f$1` as ParentNode<*>, `f$2` as KClass<*>, `f$3` as ComposableLambdaImpl, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            4 -> {
                // This branch passes no Modifier, and all four slots are read in slot order.
                ElementCallOverlayKt.MaximizedCall(`f$0` as MutableTransitionState<Boolean>, `f$1` as DefaultElementCallController, `f$2` as ElementCallNavigator, `f$3` as CallSpotlightMemory, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            5 -> {
                // Slots are read out of order: f$2 supplies the Modifier as the second argument
                // and f$1 the style as the third.
                ElementCallOverlayKt.ElementCallOverlay(`f$0` as DefaultElementCallController, `f$2` as Modifier, `f$1` as ElementCallStyle, `f$3` as ComposableLambdaImpl, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            6 -> {
                // f$3 holds the tile id and is passed last, after the Modifier from f$2.
                CallTileKt.ElementCallPictureInPictureContent(`f$0` as ElementCallSnapshot, `f$1` as Function2<*, *, *>, `f$2` as Modifier, `f$3` as MatrixRtcTileId, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            7 -> {
                // f$3 supplies the Function1 before the Modifier in f$2. This matches the
                // constructor that stores its third value in f$3 and its modifier in f$2.
                RoomAddress.ConfigureRoomView(`f$0` as ConfigureRoomState, `f$1` as Function0<*>, `f$3` as Function1<*, *>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            8 -> {
                // f$4 holds the index here rather than flags, so a fixed constant goes to
                // updateChangedFlags instead of stored flags.
                HomeBottomBarKt.HomeBottomBar(`f$4`, `f$0` as HomeNavigationBarItem, `f$1` as Function1<*, *>, `f$2` as Modifier, `f$3` as ComposableLambdaImpl, composer as GapComposer, updateChangedFlags(24577))
                return Unit
            }
            9 -> {
                // Both title slots may hold null, as the String? casts allow.
                BannerPaddingKt.EmptyScaffold(`f$0` as String?, `f$1` as String?, `f$2` as Modifier, `f$3` as ComposableLambdaImpl, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            10 -> {
                // Branch 10 reads f$3 before f$2, as branch 7 does, and branches 12 to 18 and 20
                // to 23 follow the same layout. Each has its first value in f$0, callbacks in f$1
                // and f$3, and the Modifier in f$2.
                AcceptDeclineInviteViewKt.AcceptDeclineInviteView(`f$0` as AcceptDeclineInviteState, `f$1` as Function1<*, *>, `f$3` as Function1<*, *>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            // f$0 is the receiver: Render is called on the stored view with the other three slots.
            // This fits the constructor that takes the view first and stores the rest in order.
            11 -> {
                (`f$0` as DefaultAcceptDeclineInviteView).Render(`f$1` as AcceptDeclineInviteState, `f$2` as Function1<*, *>, `f$3` as Function1<*, *>, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            12 -> {
                DeclineAndBlockViewKt.DeclineAndBlockView(`f$0` as DeclineAndBlockState, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            13 -> {
                DesktopNoticeViewKt.DesktopNoticeView(`f$0` as DesktopNoticeState, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            14 -> {
                // f$0 is an ErrorScreenType rather than a state object, but the slot layout is
                // otherwise the same as its neighbours.
                ErrorViewKt.ErrorView(`f$0` as ErrorScreenType, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            15 -> {
                LinkNewDeviceRootViewKt.LinkNewDeviceRootView(`f$0` as LinkNewDeviceRootState, `f$1` as Function0<*>, `f$3` as Function1<*, *>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            16 -> {
                LockScreenSettingsViewKt.LockScreenSettingsView(`f$0` as LockScreenSettingsState, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            17 -> {
                ChangeServerViewKt.ChangeServerView(`f$0` as ChangeServerState, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            18 -> {
                MissingKeyBackupViewKt.MissingKeyBackupView(`f$0` as MissingKeyBackupState, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            19 -> {
                // f$3 is passed first and f$0 second, so the two ComposableLambdaImpl slots reach
                // the scaffold in that order, ahead of the callback and Modifier.
                OnBoardingViewKt.AddOtherAccountScaffold(`f$3` as ComposableLambdaImpl, `f$0` as ComposableLambdaImpl, `f$1` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            20 -> {
                QrCodeIntroViewKt.QrCodeIntroView(`f$0` as QrCodeIntroState, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            21 -> {
                QrCodeScanViewKt.QrCodeScanView(`f$0` as QrCodeScanState, `f$1` as Function0<*>, `f$3` as Function1<*, *>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            22 -> {
                LogoutViewKt.LogoutView(`f$0` as LogoutState, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            23 -> {
                MessageComposerViewKt.AttachmentsBottomSheet(`f$0` as MessageComposerState, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            24 -> {
                // This branch reads f$3 then f$1. A caller using the ThreadsListState constructor
                // therefore gets its arguments back in their original order: state, function,
                // otherFunction, modifier.
                ThreadsListViewKt.ThreadsListView(`f$0` as ThreadsListState, `f$3` as Function1<*, *>, `f$1` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            25 -> {
                // Trace: the reaction-button constructor stores function in f$1 and otherFunction
                // in f$0. This call reads f$1 then f$0, so the two callbacks arrive in the
                // constructor's order.
                MessagesReactionButtonKt.MessagesReactionButton(`f$1` as Function0<*>, `f$0` as Function0<*>, `f$3` as MessagesReactionsButtonContent, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            26 -> {
                // Called without a file-level qualifier, because TimelineItemVirtualRow is
                // imported directly.
                TimelineItemVirtualRow(`f$0` as TimelineItem.Virtual, `f$1` as TimelineRoomInfo, `f$3` as Function1<*, *>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            27 -> {
                // f$1 holds a Function2, and the renderer from f$3 is passed third, with the
                // Modifier from f$2 fourth.
                CustomReactionBottomSheetKt.CustomReactionBottomSheet(`f$0` as CustomReactionState, `f$1` as Function2<*, *, *>, `f$3` as DefaultEmojiPickerRenderer, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            28 -> {
                // This branch passes no Modifier: f$2 holds the GalleryItem and is passed second.
                // That fits the constructor that writes its second value into f$2 and its third
                // into f$1.
                TimelineItemFileViewKt.SingleItemLayout(`f$0` as String?, `f$2` as GalleryItem, `f$1` as Function0<*>, `f$3` as Function0<*>, composer as GapComposer, updateChangedFlags(`f$4` or 1))
                return Unit
            }
            else -> {
                // Reached by id 29 and by any id below 0 or above 28. f$4 is the selection count,
                // so the flags are fixed at updateChangedFlags(1) rather than read from a slot.
                ThreadTopBarKt.SelectionModeTopBar(`f$4`, `f$0` as SelectionAction, `f$1` as Function0<*>, `f$3` as Function0<*>, `f$2` as Modifier, composer as GapComposer, updateChangedFlags(1))
                return Unit
            }
        }
    }

    /**
     * Sets id 29. The count goes to f$4, the Int slot, and the second callback goes to f$3, which
     * the last branch reads after f$1.
     */
    constructor(count: Int, action: SelectionAction, function: Function0<*>, otherFunction: Function0<*>, modifier: Modifier, changed: Int) {
        `$r8$classId` = 29
        `f$4` = count
        `f$0` = action
        `f$1` = function
        `f$3` = otherFunction
        `f$2` = modifier
    }

    /**
     * Stores content in f$3 and the three values in f$0 to f$2, the layout branch 1 reads when it
     * invokes content. The caller supplies classId, so the same layout can serve any branch that
     * expects content in f$3.
     */
    constructor(content: ComposableLambda, first: Any?, second: Any?, third: Any?, changed: Int, classId: Int) {
        `$r8$classId` = classId
        `f$3` = content
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$4` = changed
    }

    /**
     * Fixes id 11 and fills the slots in argument order, which branch 11 reads as receiver, state
     * and two callbacks.
     */
    constructor(view: DefaultAcceptDeclineInviteView, state: AcceptDeclineInviteState, function: Function1<*, *>, otherFunction: Function1<*, *>, changed: Int) {
        `$r8$classId` = 11
        `f$0` = view
        `f$1` = state
        `f$2` = function
        `f$3` = otherFunction
        `f$4` = changed
    }

    /**
     * Fixes id 24. It puts function in f$3 and otherFunction in f$1 so that branch 24's reading
     * order restores them.
     */
    constructor(state: ThreadsListState, function: Function1<*, *>, otherFunction: Function0<*>, modifier: Modifier, changed: Int) {
        `$r8$classId` = 24
        `f$0` = state
        `f$3` = function
        `f$1` = otherFunction
        `f$2` = modifier
        `f$4` = changed
    }

    /**
     * Puts the modifier in f$2 and the third value in f$3, the layout expected by branches that
     * read f$3 before f$2, such as 7 and 10.
     */
    constructor(first: Any?, second: Any?, third: Any?, modifier: Modifier, changed: Int, classId: Int) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$3` = third
        `f$2` = modifier
        `f$4` = changed
    }

    /**
     * Keeps the arguments in slot order, which fits branches that read f$0 to f$3 straight
     * through, such as 4 and 6.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, changed: Int, classId: Int) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$3` = fourth
        `f$4` = changed
    }

    /**
     * Swaps the second and third values into f$2 and f$1. For id 28 this puts the GalleryItem in
     * f$2 and the first callback in f$1.
     */
    constructor(first: Any?, second: Any?, third: Any?, function: Function<*>, changed: Int, classId: Int) {
        `$r8$classId` = classId
        `f$0` = first
        `f$2` = second
        `f$1` = third
        `f$3` = function
        `f$4` = changed
    }

    /**
     * Fixes id 25 and stores function in f$1 and otherFunction in f$0. Branch 25 reads them back
     * in the same argument order.
     */
    constructor(function: Function0<*>, otherFunction: Function0<*>, content: MessagesReactionsButtonContent, modifier: Modifier, changed: Int) {
        `$r8$classId` = 25
        `f$1` = function
        `f$0` = otherFunction
        `f$3` = content
        `f$2` = modifier
        `f$4` = changed
    }
}
