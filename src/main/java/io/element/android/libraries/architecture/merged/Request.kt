package io.element.android.libraries.architecture.merged

/**
 * Holds this app's merged classes that carry the library name `okhttp3.Request`.
 */
class Request {
    class Builder(private val first: Any?, private val second: Any?)
}
