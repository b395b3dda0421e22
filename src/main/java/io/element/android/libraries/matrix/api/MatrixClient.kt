package io.element.android.libraries.matrix.api

// A signed-in session's client.
interface MatrixClient
