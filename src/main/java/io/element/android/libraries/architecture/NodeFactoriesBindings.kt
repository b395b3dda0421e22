package io.element.android.libraries.architecture

import kotlin.reflect.KClass

// A graph's node factories, keyed by the node class each one builds (the values are AssistedNodeFactory).
interface NodeFactoriesBindings {
    fun nodeFactories(): Map<KClass<*>, Any>
}
