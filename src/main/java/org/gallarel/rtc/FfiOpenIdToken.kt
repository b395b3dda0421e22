/*
 * Plain mutable record of an OpenID token: its type, issuing server and lifetime in seconds.
 */
package org.gallarel.rtc

public data class FfiOpenIdToken (
    public var `accessToken`: kotlin.String, 
    public var `tokenType`: kotlin.String, 
    public var `matrixServerName`: kotlin.String, 
    public var `expiresInSecs`: kotlin.ULong
) {
    public companion object
}
