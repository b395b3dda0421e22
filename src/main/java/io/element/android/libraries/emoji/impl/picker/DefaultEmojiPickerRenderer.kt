package io.element.android.libraries.emoji.impl.picker

// Shows the emoji picker.
class DefaultEmojiPickerRenderer
