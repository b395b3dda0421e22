package io.element.android.features.rageshake.impl.bugreport

import android.graphics.Bitmap

/**
 * The bug report being written: its description and the screenshot taken before it opened (null
 * when none was). Nothing sends it: the bug reporter's server URL is named by no file.
 */
class BugReportState(val description: String, val screenshot: Bitmap?, val onDescriptionChange: (String) -> Unit)
