package io.element.android.libraries.designsystem.utils.snackbar

/**
 * Shared by the screens of the app to show snackbar messages; the graph hands out one instance.
 */
class SnackbarDispatcher
