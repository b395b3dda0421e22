/*
 * Models a closed set of global account data event kinds as a sealed hierarchy: two data-class
 * variants carry a value, and the rest are singletons with no payload. Equality, hashing and
 * display text never compare Kotlin fields. Each one lowers the value (and, for equality, the
 * other operand) through FfiConverterTypeGlobalAccountDataEventType, calls the matching native
 * function with a fresh UniffiRustCallStatus, checks that status, and only then lifts the raw
 * result to a Kotlin type. destroy is the Disposable hook that hands each data variant's payload
 * to Disposable.destroy.
 */
package uniffi.ruma_events

sealed class GlobalAccountDataEventType: Disposable {
    
    /**
     * Because equals, hashCode and toString are written out here, Kotlin does not generate the
     * data-class versions, so v1 is never compared directly; copy and component1 are still
     * generated.
     */
    data class Custom(
        val v1: PrivateString
    ) : GlobalAccountDataEventType() {
        companion object

        /**
         * Accepts any GlobalAccountDataEventType, not just Custom, so comparing a Custom with
         * another variant still reaches the native comparison; anything outside the hierarchy
         * returns false before a native call is made.
         */
        public override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (other !is GlobalAccountDataEventType) return false
            val uniffiStatus = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_eq_eq(
                FfiConverterTypeGlobalAccountDataEventType.lower(this),
                FfiConverterTypeGlobalAccountDataEventType.lower(other),
                uniffiStatus)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
            return FfiConverterBoolean.lift(result)
        }

        public override fun hashCode(): kotlin.Int {
            val uniffiStatus = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_hash(
                FfiConverterTypeGlobalAccountDataEventType.lower(this),
                uniffiStatus)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
            // The native 64-bit hash is narrowed by toInt, which keeps only the low 32 bits; for
            // example, a hash of 0x1_0000_0005 becomes 5.
            return FfiConverterULong.lift(result).toInt()
        }

        /**
         * The text comes from the native display function, not from the data-class format that
         * shows the field name.
         */
        override fun toString(): kotlin.String {
            val uniffiStatus = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_display(
                FfiConverterTypeGlobalAccountDataEventType.lower(this),
                uniffiStatus)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
            return FfiConverterString.lift(result)
        }
    }
    
    /**
     * Delegates to native code in the same way as Custom, but the payload is a plain String, which
     * destroy still passes to Disposable.destroy.
     */
    data class SecretStorageKey(
        val v1: kotlin.String
    ) : GlobalAccountDataEventType() {
        companion object

        public override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (other !is GlobalAccountDataEventType) return false
            val uniffiStatus = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_eq_eq(
                FfiConverterTypeGlobalAccountDataEventType.lower(this),
                FfiConverterTypeGlobalAccountDataEventType.lower(other),
                uniffiStatus)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
            return FfiConverterBoolean.lift(result)
        }

        public override fun hashCode(): kotlin.Int {
            val uniffiStatus = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_hash(
                FfiConverterTypeGlobalAccountDataEventType.lower(this),
                uniffiStatus)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
            return FfiConverterULong.lift(result).toInt()
        }

        override fun toString(): kotlin.String {
            val uniffiStatus = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_display(
                FfiConverterTypeGlobalAccountDataEventType.lower(this),
                uniffiStatus)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
            return FfiConverterString.lift(result)
        }
    }
    
    /**
     * Singleton variants hold no state, so they rely on the sealed class's native-backed equals,
     * hashCode and toString below, and destroy has nothing of theirs to release.
     */
    object MediaPreviewConfig : GlobalAccountDataEventType()
    
    object InvitePermissionConfig : GlobalAccountDataEventType()
    
    object SecretStorageDefaultKey : GlobalAccountDataEventType()
    
    object IgnoredUserList : GlobalAccountDataEventType()
    
    object Direct : GlobalAccountDataEventType()
    
    object PushRules : GlobalAccountDataEventType()
    
    object UnstableMediaPreviewConfig : GlobalAccountDataEventType()
    
    object RecentEmoji : GlobalAccountDataEventType()
    
    object IdentityServer : GlobalAccountDataEventType()
    
    object ImagePackRooms : GlobalAccountDataEventType()
    
    object KeyBackup : GlobalAccountDataEventType()
    
	companion object
	

    /**
     * Used by every object variant; the is-check rejects foreign types before any native call, so
     * a status is only created when both operands belong to the hierarchy.
     */
    public override fun equals(other: kotlin.Any?):kotlin.Boolean {
        if (other !is GlobalAccountDataEventType) return false
        val uniffiStatus = UniffiRustCallStatus()
        val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_eq_eq(
            FfiConverterTypeGlobalAccountDataEventType.lower(this),
            FfiConverterTypeGlobalAccountDataEventType.lower(other),
            uniffiStatus)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
        return FfiConverterBoolean.lift(result)
    }
        
    

    /**
     * Applies the same narrowing from a 64-bit to a 32-bit hash as the variant overrides.
     */
    public override fun hashCode(): kotlin.Int {
        val uniffiStatus = UniffiRustCallStatus()
        val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_hash(
            FfiConverterTypeGlobalAccountDataEventType.lower(this),
            uniffiStatus)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
        return FfiConverterULong.lift(result).toInt()
    }
        
                /**
                 * Only the two data variants own a payload to pass to Disposable.destroy; the else
                 * branch covers every object variant, which holds none.
                 */
                override fun destroy() {
            when(this) {
                is Custom -> {
                            Disposable.destroy(this.v1)
                        }
                is SecretStorageKey -> {
                            Disposable.destroy(this.v1)
                        }
                else -> {
            // Nothing to destroy
        }
    }
            }

        
    /**
     * Gives each singleton its display text from native code, since objects carry no field from
     * which Kotlin could build one.
     */
    override fun toString(): kotlin.String {
        val uniffiStatus = UniffiRustCallStatus()
        val result = UniffiLib.INSTANCE.uniffi_ruma_events_fn_method_globalaccountdataeventtype_uniffi_trait_display(
            FfiConverterTypeGlobalAccountDataEventType.lower(this),
            uniffiStatus)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
        return FfiConverterString.lift(result)
    }
			
				
}
