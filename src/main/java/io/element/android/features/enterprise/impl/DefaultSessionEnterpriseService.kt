package io.element.android.features.enterprise.impl

/** The enterprise settings of one session; the identity reset flow is given one. */
class DefaultSessionEnterpriseService
