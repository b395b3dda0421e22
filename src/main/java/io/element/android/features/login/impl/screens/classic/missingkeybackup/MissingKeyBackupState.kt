package io.element.android.features.login.impl.screens.classic.missingkeybackup

/** The state of the missing key backup screen: the name of this app. */
class MissingKeyBackupState(val appName: String)
