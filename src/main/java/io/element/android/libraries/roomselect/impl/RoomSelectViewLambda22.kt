/*
 * Click handler that reports one MatrixUser through an untyped callback. ClassIds 0, 1 and 2 pass
 * UserId(user.userId); every other value passes the MatrixUser itself.
 */
package io.element.android.libraries.roomselect.impl

import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.api.user.MatrixUser

public class RoomSelectViewLambda22(
    private val onUserIdSelected: (Any) -> Unit,
    private val user: MatrixUser,
    private val classId: Int
) : Function0<Unit> {
    override fun invoke() {
        when (this.classId) {
            0, 1, 2 -> this.onUserIdSelected.invoke(UserId(this.user.userId))
            else -> this.onUserIdSelected.invoke(this.user)
        }
    }
}
