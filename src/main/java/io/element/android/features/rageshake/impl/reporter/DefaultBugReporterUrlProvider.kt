package io.element.android.features.rageshake.impl.reporter

import io.element.android.features.enterprise.impl.DefaultEnterpriseService

/**
 * Gives the URL that bug reports are sent to.
 */
class DefaultBugReporterUrlProvider(
    // What the graph builds with DefaultShareEntryPoint.MetroFactory(11); no file of this tree names it.
    private val defaultUrl: Any?,
    private val enterpriseService: DefaultEnterpriseService,
    private val sessionStore: Any?,
)
