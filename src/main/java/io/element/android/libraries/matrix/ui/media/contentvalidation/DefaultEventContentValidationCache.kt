package io.element.android.libraries.matrix.ui.media.contentvalidation

/** The room graph's cache of media content validations; the messages node only holds it so far. */
class DefaultEventContentValidationCache : EventContentValidationCache
