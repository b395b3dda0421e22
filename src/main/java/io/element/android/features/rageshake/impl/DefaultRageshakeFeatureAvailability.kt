package io.element.android.features.rageshake.impl

// Tells whether rageshake is available, from the bug reporter URL binding.
class DefaultRageshakeFeatureAvailability(val bugReporterUrlProvider: Any)
