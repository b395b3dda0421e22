/*
 * Appends the room as a new element going from CREATED to ACTIVE, after rewriting the elements
 * already there; it parcels as the room target followed by the flag, read back by
 * ReplaceRootCreator(1).
 */
package io.element.android.appnav

import android.os.Parcel
import com.bumble.appyx.core.navigation.NavElement
import com.bumble.appyx.core.navigation.NavKey
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.BackStackElements
import com.bumble.appyx.navmodel.backstack.operation.BackStackOperation

// Shows a room on top of the logged-in back stack; with clearBackStack, only the stack's root stays below it.
data class AttachRoomOperation(
    val roomTarget: LoggedInFlowNode.NavTarget.Room,
    val clearBackStack: Boolean,
) : BackStackOperation<LoggedInFlowNode.NavTarget> {
    override fun isApplicable(elements: BackStackElements<LoggedInFlowNode.NavTarget>) = true

    override fun invoke(elements: BackStackElements<LoggedInFlowNode.NavTarget>): BackStackElements<LoggedInFlowNode.NavTarget> {
        // Elements already bound for DESTROYED stay as they are; with the flag, every element past
        // index 0 is destroyed, stashed or not; any active element still left is stashed. Example:
        // [Home STASHED, Settings ACTIVE] with the flag gives [Home STASHED, Settings DESTROYED,
        // Room].
        val kept = elements.mapIndexed { index, element ->
            when {
                element.targetState == BackStack.State.DESTROYED -> element
                clearBackStack && index > 0 -> element.transitionTo(BackStack.State.DESTROYED, this)
                element.targetState == BackStack.State.ACTIVE -> element.transitionTo(BackStack.State.STASHED, this)
                else -> element
            }
        }
        return kept + NavElement(NavKey(roomTarget), BackStack.State.CREATED, BackStack.State.ACTIVE, this)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        roomTarget.writeToParcel(dest, flags)
        dest.writeInt(if (clearBackStack) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = ReplaceRootCreator(1)
    }
}
