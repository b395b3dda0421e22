package io.element.android.libraries.matrix.api

// Gives the client of a session.
interface MatrixClientProvider
