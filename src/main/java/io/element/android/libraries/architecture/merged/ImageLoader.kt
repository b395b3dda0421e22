package io.element.android.libraries.architecture.merged

/**
 * Holds this app's merged classes that carry the library name `coil3.ImageLoader`.
 */
class ImageLoader {
    class Builder {
        // Read by the space node factory (ShareNodeAssistedFactory.Impl, id 21).
        @JvmField var application: Any? = null
        @JvmField var defaults: Any? = null
        @JvmField var componentRegistry: Any? = null
        @JvmField var extras: Any? = null
    }
}
