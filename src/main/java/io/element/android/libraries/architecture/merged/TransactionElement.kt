package io.element.android.libraries.architecture.merged

/**
 * Holds this app's merged classes that carry the library name `androidx.room.TransactionElement`.
 */
class TransactionElement {
    class Key(private val classId: Int)
}
