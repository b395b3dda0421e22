package io.element.android.features.enterprise.impl

import io.element.android.compound.colors.SemanticColorsLightDark
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The enterprise features of the app.
 */
class DefaultEnterpriseService(
    // What the graph builds with RetrofitFactory.MetroFactory(sessionPathsFactory, matrixClientFactory, 11); no file of this tree names it.
    private val sessionDependent: Any?,
    private val json: DefaultJsonProvider,
    private val dispatchers: CoroutineDispatchers,
) {
    /** The theme's colours: this build configures no brand colours, so the defaults. */
    fun semanticColorsFlow(): Flow<SemanticColorsLightDark> = flowOf(SemanticColorsLightDark.default_)
}
