package io.element.android.libraries.architecture.merged

/**
 * Holds this app's merged classes that carry the library name `coil3.svg.internal.AndroidSvg`.
 */
class AndroidSvg(@JvmField val svg: Any?, @JvmField val renderOptions: Any?)
