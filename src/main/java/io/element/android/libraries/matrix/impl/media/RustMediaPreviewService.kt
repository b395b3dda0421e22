package io.element.android.libraries.matrix.impl.media

// The session's media preview settings.
class RustMediaPreviewService
