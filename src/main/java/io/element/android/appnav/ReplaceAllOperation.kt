/*
 * An Appyx back stack operation, parcelable through ReplaceRootCreator, whose result keeps the old
 * elements only as elements being destroyed.
 */
package io.element.android.appnav

import android.os.Parcel
import android.os.Parcelable
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.BackStackElements
import com.bumble.appyx.navmodel.backstack.operation.BackStackOperation
import com.bumble.appyx.core.navigation.NavElement
import com.bumble.appyx.core.navigation.NavKey

// Replaces the whole back stack: the old elements are destroyed, the last new target is the active one.
data class ReplaceAllOperation<T>(val newBackstack: List<T>) : BackStackOperation<T> {
    /**
     * An empty list is refused, so this operation never leaves the stack without an active
     * element.
     */
    override fun isApplicable(elements: BackStackElements<T>) = newBackstack.isNotEmpty()

    /**
     * For [A, B] over [X], X goes to DESTROYED, A is created toward STASHED, and B, the last, is
     * created toward ACTIVE.
     */
    override fun invoke(elements: BackStackElements<T>): BackStackElements<T> =
        elements.map { it.transitionTo(BackStack.State.DESTROYED, this) } +
            newBackstack.mapIndexed { index, target ->
                val state = if (index == newBackstack.lastIndex) BackStack.State.ACTIVE else BackStack.State.STASHED
                NavElement(NavKey(target), BackStack.State.CREATED, state, this)
            }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the list can be read back, and each target must be Parcelable or
        // null.
        dest.writeInt(newBackstack.size)
        newBackstack.forEach { dest.writeParcelable(it as Parcelable?, flags) }
    }

    companion object {
        @JvmField val CREATOR = ReplaceRootCreator(17)
    }
}
