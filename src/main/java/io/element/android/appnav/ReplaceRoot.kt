/*
 * A parcelable back stack operation that leaves every element past the first untouched.
 */
package io.element.android.appnav

import android.os.Parcel
import com.bumble.appyx.navmodel.backstack.BackStack
import com.bumble.appyx.navmodel.backstack.BackStackElements
import com.bumble.appyx.navmodel.backstack.operation.BackStackOperation
import com.bumble.appyx.core.navigation.NavElement
import com.bumble.appyx.core.navigation.NavKey

// Puts target in place of the back stack's root (its first element); the elements above it stay.
data class ReplaceRoot<T>(val target: T) : BackStackOperation<T> {
    /**
     * The operation does not apply when the root already holds this target, so replacing a root
     * with itself does nothing; an empty stack qualifies for any non-null target.
     */
    override fun isApplicable(elements: BackStackElements<T>) = elements.firstOrNull()?.key?.navTarget != target

    override fun invoke(elements: BackStackElements<T>): BackStackElements<T> {
        val root = elements.firstOrNull()
        // Over [R ACTIVE] the result is [T ACTIVE, R destroyed]. Over [R STASHED, S ACTIVE] it is
        // [T STASHED, R destroyed, S]. So T is shown only if R was.
        val state = if (root == null || root.targetState == BackStack.State.ACTIVE) BackStack.State.ACTIVE else BackStack.State.STASHED
        val newRoot = NavElement(NavKey(target), BackStack.State.CREATED, state, this)
        if (root == null) return listOf(newRoot)
        return listOf(newRoot, root.transitionTo(BackStack.State.DESTROYED, this)) + elements.drop(1)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(target)
    }

    companion object {
        @JvmField val CREATOR = ReplaceRootCreator(0)
    }
}
