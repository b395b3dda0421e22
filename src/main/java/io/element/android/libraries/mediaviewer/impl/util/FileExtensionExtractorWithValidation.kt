package io.element.android.libraries.mediaviewer.impl.util

// Takes a file's extension from its name, keeping only valid ones.
class FileExtensionExtractorWithValidation
