package io.element.android.libraries.androidutils.network

/** Where a URL's host is: on a local network, on the public internet, or nowhere resolvable. */
enum class LocalNetworkClassification {
    LocalIp,
    PublicIp,
    Unresolvable,
}
