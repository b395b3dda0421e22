package io.element.android.features.enterprise.impl

import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.core.coroutine.CoroutineDispatchers

/**
 * The enterprise features of the app.
 */
class DefaultEnterpriseService(
    // What the graph builds with RetrofitFactory.MetroFactory(sessionPathsFactory, matrixClientFactory, 11); no file of this tree names it.
    private val sessionDependent: Any?,
    private val json: DefaultJsonProvider,
    private val dispatchers: CoroutineDispatchers,
)
