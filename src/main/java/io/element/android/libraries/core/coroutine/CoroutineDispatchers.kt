package io.element.android.libraries.core.coroutine

/**
 * The dispatchers the app's services run their work on, as the app graph provides them.
 */
class CoroutineDispatchers
