package org.maplibre.nativeffi.error

/** A failed native call: [status] is the call's status, [code] the native error code. */
public open class MaplibreException(public val status: Int, public val code: Int, message: String) :
  RuntimeException(message)

public class InvalidStateException(status: Int, code: Int, message: String) :
  MaplibreException(status, code, message)

public class NativeErrorException(status: Int, code: Int, message: String) :
  MaplibreException(status, code, message)
