package io.element.android.libraries.core.meta

enum class BuildType {
    DEBUG,
}
