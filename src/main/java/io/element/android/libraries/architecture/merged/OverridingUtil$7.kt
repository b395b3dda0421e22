package io.element.android.libraries.architecture.merged

/** Merged item-key lambdas of lazy lists: the key of the item at an index is [keySelector] of that list element. */
class `OverridingUtil$7`(
    private val classId: Int,
    private val keySelector: Function1<*, *>,
    private val list: List<*>,
) : Function1<Int, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any = (keySelector as (Any?) -> Any)(list[index])
}
