/*
 * Stand-in for the native bindings' JavaCPP support (not served): C strings and byte views are
 * held as Java values instead of native memory.
 */
package org.maplibre.nativeffi.internal.javacpp

import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC.c_string
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC.mln_buffer_view

public object JavaCppSupport {
  public fun cString(value: String): c_string = c_string(value)
}

/** A view of [bytes] that stays valid until closed. */
public class ByteArrayViewScope(bytes: ByteArray) : AutoCloseable {
  public val view: mln_buffer_view = mln_buffer_view(bytes)

  override fun close() {
    view.close()
  }
}
