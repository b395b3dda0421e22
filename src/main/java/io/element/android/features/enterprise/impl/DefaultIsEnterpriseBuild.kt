package io.element.android.features.enterprise.impl

// Tells whether this is an enterprise build; this build has no enterprise features.
class DefaultIsEnterpriseBuild {
    fun isEnterpriseBuild(): Boolean = false
}
