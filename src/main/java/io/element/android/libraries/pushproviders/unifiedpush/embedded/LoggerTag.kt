package io.element.android.libraries.pushproviders.unifiedpush.embedded

/**
 * A log tag, written under its parent's when it has one.
 */
class LoggerTag(name: String, parent: LoggerTag?) {
    @JvmField
    val value: String = if (parent == null) name else "${parent.value}/$name"
}
