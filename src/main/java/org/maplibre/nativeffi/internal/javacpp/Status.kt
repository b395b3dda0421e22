package org.maplibre.nativeffi.internal.javacpp

import org.maplibre.nativeffi.error.InvalidStateException
import org.maplibre.nativeffi.error.MaplibreException
import org.maplibre.nativeffi.error.NativeErrorException

/** The exception for a nonzero native [status]: -2 is a call in the wrong state. */
internal fun exception(status: Int): MaplibreException =
  if (status == -2) InvalidStateException(status, status, "native call in an invalid state")
  else NativeErrorException(status, status, "native call failed with status $status")

/** Throws the exception for [status] unless it is 0 (success). */
fun check(status: Int) {
  if (status != 0) throw exception(status)
}
