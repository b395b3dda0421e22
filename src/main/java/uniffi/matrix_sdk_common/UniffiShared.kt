/*
 * The library-independent runtime helpers of these bindings stand in uniffi.ruma_events.
 */
package uniffi.matrix_sdk_common

typealias FfiConverter<KotlinType, FfiType> = uniffi.ruma_events.FfiConverter<KotlinType, FfiType>
typealias InternalException = uniffi.ruma_events.InternalException
