package io.element.android.features.messages.impl

import androidx.compose.runtime.MutableState

/**
 * Shows (classId 12, the long click) or hides (any other id, the dismiss request) the
 * jump-to-bottom button's popup.
 */
class `MessagesViewKt$$ExternalSyntheticLambda15`(
    val popupVisible: MutableState<*>,
    val classId: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (popupVisible as MutableState<Boolean>).value = classId == 12
    }
}
