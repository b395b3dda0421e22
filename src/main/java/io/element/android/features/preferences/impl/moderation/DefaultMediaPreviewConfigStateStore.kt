package io.element.android.features.preferences.impl.moderation

// Keeps the media preview settings.
class DefaultMediaPreviewConfigStateStore
