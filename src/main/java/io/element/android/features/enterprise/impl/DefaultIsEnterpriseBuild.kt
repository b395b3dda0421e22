package io.element.android.features.enterprise.impl

// Tells whether this is an enterprise build.
class DefaultIsEnterpriseBuild
