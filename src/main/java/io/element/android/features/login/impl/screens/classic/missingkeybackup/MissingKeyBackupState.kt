package io.element.android.features.login.impl.screens.classic.missingkeybackup

/** The state of the missing key backup screen. */
class MissingKeyBackupState
