package io.element.android.features.home.impl

/** A destination of the home screen's bottom bar. */
class HomeNavigationBarItem
