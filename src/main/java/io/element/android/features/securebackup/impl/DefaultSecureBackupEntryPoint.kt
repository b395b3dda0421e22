package io.element.android.features.securebackup.impl

// Opens the secure backup flow; the logged-in flow node is built with it.
class DefaultSecureBackupEntryPoint
