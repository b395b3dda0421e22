package io.element.android.libraries.matrix.ui.media.contentvalidation

/** Keeps the outcome of validating events' media content; the media viewer node is given one. */
interface EventContentValidationCache
