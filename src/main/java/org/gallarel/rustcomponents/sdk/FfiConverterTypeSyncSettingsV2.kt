/*
 * Serializes SyncSettingsV2 with the optional timeout first and then the full-state flag, and
 * read, write and allocationSize all follow that same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSyncSettingsV2: FfiConverterRustBuffer<SyncSettingsV2> {
  override fun read(buf: ByteBuffer): SyncSettingsV2 {
    // This order must match write, since each field is read from the buffer's current position.
    return SyncSettingsV2(
        timeoutMs = FfiConverterOptionalULong.read(buf),
        fullState = FfiConverterBoolean.read(buf),
        )
  }

  override fun allocationSize(value: SyncSettingsV2) = (
      FfiConverterOptionalULong.allocationSize(value.timeoutMs) +
      FfiConverterBoolean.allocationSize(value.fullState)
      )

  override fun write(value: SyncSettingsV2, buf: ByteBuffer) {
      FfiConverterOptionalULong.write(value.timeoutMs, buf)
      FfiConverterBoolean.write(value.fullState, buf)
  }
}
