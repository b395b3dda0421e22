package io.element.android.features.rageshake.api.screenshot

/** The outcome of taking a screenshot, handed to the callback that asked for it. */
interface ImageResult
