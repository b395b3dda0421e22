package io.element.android.features.securebackup.impl

/** Opens the secure backup setup; the secure backup flow is given one. */
class DefaultSecureBackupSetupEntryPoint
