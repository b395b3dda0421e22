package io.element.android.features.licenses.impl.model

/** A dependency whose licence is listed; [safeName] is the name shown for it. */
class DependencyLicenseItem(val safeName: String)
