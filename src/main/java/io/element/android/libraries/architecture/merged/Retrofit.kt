package io.element.android.libraries.architecture.merged

/**
 * Holds this app's merged classes that carry the library name `retrofit2.Retrofit`.
 */
class Retrofit {
    @JvmField var serviceMethodCache: Any? = null
    @JvmField var callFactory: Any? = null
    @JvmField var callAdapterFactories: Any? = null
    @JvmField var callbackExecutor: Any? = null

    // Read by the space flow node factory (ShareNodeAssistedFactory.Impl, id 18).
    @JvmField var baseUrl: Any? = null
    @JvmField var converterFactories: Any? = null
}
