package io.element.android.features.licenses.impl.model

import java.io.Serializable

/**
 * A dependency whose licence is listed; [safeName] is the name shown for it (group and artifact),
 * [licenses] its licences as names and links.
 */
class DependencyLicenseItem(val safeName: String, val version: String = "", val licenses: List<Pair<String, String>> = emptyList()) : Serializable
