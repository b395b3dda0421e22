package io.element.android.features.roomdetails.impl

/** A click handler that runs its first callback, then its second. */
class `RoomDetailsNode$View$16$1`(private val first: () -> Unit, private val second: () -> Unit) : () -> Unit {
    override fun invoke() {
        first()
        second()
    }
}
