package io.element.android.libraries.architecture.merged

/** Holds this app's merged class that carries the library name `com.google.android.material.shape.ShapeAppearanceModel.Builder`. */
class ShapeAppearanceModel {
    class Builder
}
