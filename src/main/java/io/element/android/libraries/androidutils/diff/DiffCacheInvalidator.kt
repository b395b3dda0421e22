package io.element.android.libraries.androidutils.diff

/** Values cached per item of a list, kept at the same indices as the list's items. */
class DiffCache<T>(val items: MutableList<T?>)

/** Keeps a [DiffCache] in step with the changes a list diff reports. */
interface DiffCacheInvalidator<T> {
    fun onChanged(position: Int, count: Int, cache: DiffCache<T>)

    fun onInserted(position: Int, count: Int, cache: DiffCache<T>)

    fun onMoved(fromPosition: Int, toPosition: Int, cache: DiffCache<T>)

    fun onRemoved(position: Int, count: Int, cache: DiffCache<T>)
}
