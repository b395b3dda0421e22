package io.element.android.features.roomdetails.impl

/**
 * A click handler that hands the click on to [callback]. No file says which value id 28 hands
 * on, so the click is handed on as Unit.
 */
class RoomDetailsViewKtExternalSyntheticLambda29(
    @JvmField val classId: Int,
    @JvmField val callback: Function1<Any?, Unit>,
) : () -> Unit {
    override fun invoke() {
        callback(Unit)
    }
}
