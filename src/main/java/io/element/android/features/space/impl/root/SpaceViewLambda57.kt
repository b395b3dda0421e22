package io.element.android.features.space.impl.root

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * This captures every SpaceView argument plus its changed flags, so the same call can be rerun
 * with whichever composer is passed in.
 */
class SpaceViewLambda57(
    private val state: SpaceState,
    private val onBackClick: Function0<Unit>,
    private val onValueChange: Function1<*, Unit>,
    private val onAcceptInvite: Function0<Unit>,
    private val onDeclineInvite: Function0<Unit>,
    private val onLeaveSpace: Function0<Unit>,
    private val onOpenRoom: Function0<Unit>,
    private val onOpenManageRooms: Function0<Unit>,
    private val onRecommendedRoomClick: Function0<Unit>,
    private val modifier: Modifier,
    private val content: ComposableLambdaImpl,
    private val changed: Int
) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        // Bit 0 is forced on in the captured flags before they are passed. p2 is never read.
        SpaceViewKt.SpaceView(
            state,
            onBackClick,
            onValueChange,
            onAcceptInvite,
            onDeclineInvite,
            onLeaveSpace,
            onOpenRoom,
            onOpenManageRooms,
            onRecommendedRoomClick,
            modifier,
            content,
            (p1 as GapComposer),
            Updater.updateChangedFlags(changed or 1),
        )
        return Unit
    }
}
