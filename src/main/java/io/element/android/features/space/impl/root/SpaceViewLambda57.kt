/*
 * Holds every argument of SpaceView together with a changed mask, and reruns SpaceView with them
 * when invoked with a Composer.
 */
package io.element.android.features.space.impl.root

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import kotlin.Unit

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
    private val content: ComposableLambda,
    private val changed: Int
) : Function2<Any, Any, Any> {
    /**
     * p2 is ignored. Only the Composer in p1 and the stored arguments are used.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        // changed or 1 sets the lowest bit of the stored mask. For example, a stored 6 becomes 7,
        // and a stored 7 stays 7.
        SpaceView(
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
            (p1 as Composer),
            updateChangedFlags(changed or 1),
        )
        return Unit
    }
}
