package io.element.android.libraries.core.meta

/**
 * What the running build is: its type, whether it can be debugged, the application's names and id,
 * its version, the git revision and branch it was built from, and its flavor.
 */
data class BuildMeta(
    val buildType: BuildType,
    val isDebuggable: Boolean,
    val applicationName: String,
    val productionApplicationName: String,
    val desktopApplicationName: String,
    val applicationId: String,
    val versionName: String,
    val versionCode: Long,
    val gitRevision: String,
    val gitBranchName: String,
    val flavorDescription: String,
    val flavorShortDescription: String,
)
