package io.element.android.libraries.architecture.merged

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector

/**
 * This app's merged collector that carries the library name
 * `kotlinx.coroutines.flow.FlowKt__TransformKt$filterIsInstance$$inlined$filter$2$2`, built as
 * (downstream, owner, id): passes on the values that are instances of the owner class.
 */
class `FlowKt__TransformKt$filterIsInstance$$inlined$filter$2$2`(
    private val downstream: FlowCollector<Any?>,
    private val klass: KClass<*>,
    private val classId: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (klass.isInstance(value)) downstream.emit(value)
    }
}
