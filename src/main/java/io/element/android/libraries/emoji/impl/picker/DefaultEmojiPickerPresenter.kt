package io.element.android.libraries.emoji.impl.picker

// Presents the emoji picker.
class DefaultEmojiPickerPresenter {
    interface Factory {
        class Impl : Factory
    }
}
