package io.element.android.libraries.featureflag.api

/** A feature that can be turned on or off: the key its value is stored under, and its title; off until turned on. */
class Feature(val key: String, val title: String)
