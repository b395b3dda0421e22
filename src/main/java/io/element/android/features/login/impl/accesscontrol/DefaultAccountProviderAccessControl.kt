package io.element.android.features.login.impl.accesscontrol

import io.element.android.features.enterprise.impl.DefaultEnterpriseService

/**
 * Tells which account providers the user may sign in with.
 */
class DefaultAccountProviderAccessControl(
    private val isEnterpriseBuild: Any?,
    private val enterpriseService: DefaultEnterpriseService,
)
