package io.element.android.libraries.matrix.api.media

/** A source of media; callers only take its hash. */
class MediaSource
