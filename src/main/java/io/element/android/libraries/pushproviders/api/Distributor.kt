package io.element.android.libraries.pushproviders.api

/**
 * A UnifiedPush distributor: its package name and the name shown for it.
 */
data class Distributor(val value: String, val name: String)
