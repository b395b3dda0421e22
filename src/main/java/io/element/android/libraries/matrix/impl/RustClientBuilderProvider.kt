package io.element.android.libraries.matrix.impl

// Hands out builders of the SDK's clients.
class RustClientBuilderProvider
