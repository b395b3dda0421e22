package io.element.android.features.analytics.impl

import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupState
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Presents the screen that asks the user to opt in to analytics. The missing-key-backup screen's
 * presenter was merged into this class: it is built from the build meta alone.
 */
class AnalyticsOptInPresenter(
    private val buildMeta: BuildMeta,
    private val analyticsService: AnalyticsService?,
) {
    constructor(buildMeta: BuildMeta) : this(buildMeta, null)

    /** The name of the application whose use the analytics would follow, which the screen shows. */
    val applicationName get() = buildMeta.applicationName

    /** The missing-key-backup screen's state: the app in which the earlier messages are to be read. */
    fun presentMissingKeyBackup() = MissingKeyBackupState(buildMeta.applicationName)
}
