/*
 * The library-independent runtime helpers of these bindings stand in uniffi.ruma_events.
 */
package uniffi.matrix_sdk_common

typealias FfiConverter<KotlinType, FfiType> = uniffi.ruma_events.FfiConverter<KotlinType, FfiType>
typealias Disposable = uniffi.ruma_events.Disposable
typealias UniffiWithHandle = uniffi.ruma_events.UniffiWithHandle
typealias NoHandle = uniffi.ruma_events.NoHandle
typealias InternalException = uniffi.ruma_events.InternalException
typealias FfiConverterBoolean = uniffi.ruma_events.FfiConverterBoolean
typealias FfiConverterUInt = uniffi.ruma_events.FfiConverterUInt
typealias FfiConverterULong = uniffi.ruma_events.FfiConverterULong
