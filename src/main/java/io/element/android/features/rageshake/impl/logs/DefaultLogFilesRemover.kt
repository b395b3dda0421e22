package io.element.android.features.rageshake.impl.logs

// Removes the log files the bug reporter writes.
class DefaultLogFilesRemover(private val bugReporter: Any)
