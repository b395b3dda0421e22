package io.element.android.appnav.root

/**
 * The state of the root screen, made by the root presenter. The crash, rageshake and error states
 * that the presenter's inputs stand for join here once their presenters are in the build.
 */
class RootState
