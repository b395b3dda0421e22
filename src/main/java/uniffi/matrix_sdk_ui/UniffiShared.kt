/*
 * The library-independent runtime helpers of these bindings stand in uniffi.ruma_events.
 */
package uniffi.matrix_sdk_ui

typealias FfiConverter<KotlinType, FfiType> = uniffi.ruma_events.FfiConverter<KotlinType, FfiType>
typealias InternalException = uniffi.ruma_events.InternalException
typealias FfiConverterBoolean = uniffi.ruma_events.FfiConverterBoolean
