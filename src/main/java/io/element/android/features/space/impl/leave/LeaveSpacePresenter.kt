package io.element.android.features.space.impl.leave

/**
 * Several presenters merged into one class. Ids 1, 5 and 10 are each built from one input; the
 * two-input form (an emoji picker presenter factory and the recent emojis) carries no id.
 */
class LeaveSpacePresenter private constructor(
    private val classId: Int?,
    private val first: Any?,
    private val second: Any?,
) {
    constructor(classId: Int, input: Any?) : this(classId, input, null)

    constructor(emojiPickerPresenterFactory: Any?, getRecentEmojis: Any?) : this(null, emojiPickerPresenterFactory, getRecentEmojis)

    interface Factory {
        class Impl : Factory
    }
}
