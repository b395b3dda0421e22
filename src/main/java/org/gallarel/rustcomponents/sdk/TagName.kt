package org.gallarel.rustcomponents.sdk

// A user-defined room tag's name, carried as a string.
typealias UserTagName = String

public object FfiConverterTypeUserTagName : FfiConverter<UserTagName, RustBuffer.ByValue> by FfiConverterString

// A room tag: one of the reserved ones, or a user-defined name.
sealed class TagName {
    object Favorite : TagName()
    object LowPriority : TagName()
    object ServerNotice : TagName()
    data class User(val `name`: UserTagName) : TagName()

    companion object
}
