/*
 * Serializes a MatrixEntity to and from a byte buffer as its id followed by its via string list;
 * read, allocationSize and write must all handle the fields in that same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMatrixEntity : FfiConverterRustBuffer<MatrixEntity> {
  override fun read(buf: ByteBuffer): MatrixEntity {
    return MatrixEntity(
      FfiConverterTypeMatrixId.read(buf),
      FfiConverterSequenceString.read(buf),
    )
  }

  override fun allocationSize(value: MatrixEntity) = (
      FfiConverterTypeMatrixId.allocationSize(value.id) +
      FfiConverterSequenceString.allocationSize(value.via)
  )

  override fun write(value: MatrixEntity, buf: ByteBuffer) {
      FfiConverterTypeMatrixId.write(value.id, buf)
      FfiConverterSequenceString.write(value.via, buf)
  }
}
