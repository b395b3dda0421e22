package io.element.android.features.viewfolder.impl

/**
 * Shows a text file, with copying to the clipboard.
 */
class DefaultTextFileViewer(
    private val clipboardHelper: Any?,
    private val toastHelper: Any?,
)
