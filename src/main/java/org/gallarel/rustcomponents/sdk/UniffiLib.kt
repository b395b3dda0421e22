/*
 * Binds Kotlin to the native matrix_sdk_ffi functions and makes them callable as members of
 * UniffiLib's companion. The private uniffiLibInstance is resolved first, either by Native.load or
 * by the reflective fallback, and the companion forwards every interface method to it. Before any
 * call through the companion runs, its init block registers each callback interface. The functions
 * fall into a few shapes: buffer alloc and free, the poll, complete and free trio that drives a
 * native future, clone and free of object handles, synchronous calls that report errors through a
 * UniffiRustCallStatus, and calls with no status that return only a future handle.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Library
import com.sun.jna.Native

/**
 * The functions of the native matrix_sdk_ffi library, loaded through JNA. Where that library is not
 * present, the JVM stand-in UniffiLibStandIn (in stubs/) takes its place. Calls name the functions
 * on UniffiLib itself. Loading registers the vtables of the callback interfaces, so the library
 * can call the Kotlin objects handed to it.
 */
internal interface UniffiLib : Library {
    /**
     * Kotlin interface delegation makes the companion implement every function below by forwarding
     * to uniffiLibInstance, so UniffiLib.fn(...) reaches the loaded library directly. The delegate
     * is read when the companion initializes. If the library neither loads nor falls back, the
     * failure surfaces at that point. A failed class initialization is not retried, so the JVM
     * then reports each later use of the companion as NoClassDefFoundError.
     */
    companion object : UniffiLib by uniffiLibInstance {
        /**
         * Returns the same object the companion forwards to, for code that needs the instance
         * itself rather than the companion. It has no backing field, so it reads uniffiLibInstance
         * on each access.
         */
        val INSTANCE: UniffiLib get() = uniffiLibInstance
        /**
         * Built once, when the companion initializes and before the init block. If
         * UniffiCleaner.create() throws, the class fails to initialize and none of the
         * registrations below run.
         */
        val CLEANER: UniffiCleaner = UniffiCleaner.create()

        /**
         * Runs once per class loader, on first use of the companion, in the written order. JVM
         * class initialization makes any concurrent first caller wait until it finishes. If one
         * register call throws, the ones after it never run and the companion stays unusable.
         */
        init {
            // Each register call receives this, the companion, so whatever it invokes goes through
            // the delegation to the loaded library. There is one call here per
            // init_callback_vtable_* function declared below, 46 of each. A callback interface
            // whose vtable is never registered this way has nothing for native code to call.
            uniffiCallbackInterfaceBeaconInfoListener.register(this)
            uniffiCallbackInterfaceLiveLocationsListener.register(this)
            uniffiCallbackInterfaceSendQueueListener.register(this)
            uniffiCallbackInterfaceBackupStateListener.register(this)
            uniffiCallbackInterfaceBackupSteadyStateListener.register(this)
            uniffiCallbackInterfaceDehydratedDeviceEventListener.register(this)
            uniffiCallbackInterfaceEnableRecoveryProgressListener.register(this)
            uniffiCallbackInterfaceRoomMessageLikeEventsListener.register(this)
            uniffiCallbackInterfaceRoomStateEventsListener.register(this)
            uniffiCallbackInterfaceToDeviceMessageListener.register(this)
            uniffiCallbackInterfaceProfileListener.register(this)
            uniffiCallbackInterfaceSpaceServiceJoinedSpacesListener.register(this)
            uniffiCallbackInterfaceSpaceRoomListSpaceListener.register(this)
            uniffiCallbackInterfaceCallDeclineListener.register(this)
            uniffiCallbackInterfaceClientDelegate.register(this)
            uniffiCallbackInterfaceGeneratedQrLoginProgressListener.register(this)
            uniffiCallbackInterfaceGrantGeneratedQrLoginProgressListener.register(this)
            uniffiCallbackInterfaceGrantQrLoginProgressListener.register(this)
            uniffiCallbackInterfaceMediaPreviewConfigListener.register(this)
            uniffiCallbackInterfaceNotificationSettingsDelegate.register(this)
            uniffiCallbackInterfacePaginationStatusListener.register(this)
            uniffiCallbackInterfaceProgressWatcher.register(this)
            uniffiCallbackInterfaceQrLoginProgressListener.register(this)
            uniffiCallbackInterfaceRawX509Signer.register(this)
            uniffiCallbackInterfaceRawX509Verifier.register(this)
            uniffiCallbackInterfaceRecoveryStateListener.register(this)
            uniffiCallbackInterfaceRoomInfoListener.register(this)
            uniffiCallbackInterfaceRoomListEntriesListener.register(this)
            uniffiCallbackInterfaceRoomListLoadingStateListener.register(this)
            uniffiCallbackInterfaceRoomListServiceStateListener.register(this)
            uniffiCallbackInterfaceRoomListServiceSyncIndicatorListener.register(this)
            uniffiCallbackInterfaceSearchServicePaginationStateListener.register(this)
            uniffiCallbackInterfaceSearchServiceResultsListener.register(this)
            uniffiCallbackInterfaceSpaceRoomListPaginationStateListener.register(this)
            uniffiCallbackInterfaceThreadListEntriesListener.register(this)
            uniffiCallbackInterfaceRoomDirectorySearchEntriesListener.register(this)
            uniffiCallbackInterfaceThreadListPaginationStateListener.register(this)
            uniffiCallbackInterfaceTimelineListener.register(this)
            uniffiCallbackInterfaceIdentityStatusChangeListener.register(this)
            uniffiCallbackInterfaceKnockRequestsListener.register(this)
            uniffiCallbackInterfaceStickyEventsListener.register(this)
            uniffiCallbackInterfaceTypingNotificationsListener.register(this)
            uniffiCallbackInterfaceUnableToDecryptDelegate.register(this)
            uniffiCallbackInterfaceVerificationStateListener.register(this)
            uniffiCallbackInterfaceWidgetCapabilitiesProvider.register(this)
            uniffiCallbackInterfaceSyncServiceStateObserver.register(this)
        }
    }

    /**
     * Asks the native allocator for a buffer of size bytes and returns it by value. Failure is
     * reported in uniffiCallStatus, which must be checked before the buffer is used. For a value
     * headed to native code, size must cover everything write will put in. For example,
     * FfiConverterTypeTracingFileConfiguration.allocationSize sums its four field sizes before
     * write fills them in the same order.
     */
    fun ffi_matrix_sdk_ffi_rustbuffer_alloc(size: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Returns a buffer to the native allocator. A RustBuffer the native side hands back is
     * released once, after it has been read. A buffer passed as an argument to a native call is
     * not freed afterwards, because by the UniFFI scheme it becomes the native side's to free.
     */
    fun ffi_matrix_sdk_ffi_rustbuffer_free(buf: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * A complete_* function is called only after poll has reported UNIFFI_RUST_FUTURE_POLL_READY,
     * which is 0. uniffiRustCallAsync runs it inside uniffiRustCallWithError, so an error from the
     * future lands in the status and the errorHandler turns it into an exception. The suffix must
     * match the future's result type; the i8 form returns its value as a Byte.
     */
    fun ffi_matrix_sdk_ffi_rust_future_complete_i8(future: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    /**
     * Returns the result serialized in a RustBuffer that the caller now owns. liftFunc reads it,
     * and it must then be released with ffi_matrix_sdk_ffi_rustbuffer_free.
     */
    fun ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * A 64-bit result arrives as a signed Long. An unsigned value above Long.MAX_VALUE reads as
     * negative until converted with toULong(); for example, ULong.MAX_VALUE arrives as -1.
     */
    fun ffi_matrix_sdk_ffi_rust_future_complete_u64(future: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Used for futures with no result: only the status matters, and liftFunc receives Unit.
     */
    fun ffi_matrix_sdk_ffi_rust_future_complete_void(future: Long, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * Each future handle is freed exactly once. uniffiRustCallAsync does this in its finally
     * block, so the free also runs when completion throws or when the coroutine is cancelled while
     * suspended in a poll.
     */
    fun ffi_matrix_sdk_ffi_rust_future_free_i8(future: Long)
    fun ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future: Long)
    /**
     * A u64 result owns no native memory, so freeing the future is the only release needed. A
     * rust_buffer result also needs its buffer freed.
     */
    fun ffi_matrix_sdk_ffi_rust_future_free_u64(future: Long)
    fun ffi_matrix_sdk_ffi_rust_future_free_void(future: Long)
    /**
     * Registers interest in the future. callbackData is the key that
     * uniffiContinuationHandleMap.insert returned for the suspended continuation. The native side
     * later calls uniffiRustFutureContinuationCallbackImpl with that key and a poll result; that
     * callback removes the entry and resumes the coroutine. A result other than 0 makes
     * uniffiRustCallAsync poll again with a fresh key. Because the map's counter starts at 1, the
     * first async call to need two polls uses keys 1 and 2. A key called back twice throws
     * InternalException on the second remove.
     */
    fun ffi_matrix_sdk_ffi_rust_future_poll_i8(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    /**
     * The pollFunc, completeFunc and freeFunc given to one uniffiRustCallAsync call share a
     * suffix. Here rust_buffer pairs with complete_rust_buffer and free_rust_buffer.
     */
    fun ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    fun ffi_matrix_sdk_ffi_rust_future_poll_u64(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    fun ffi_matrix_sdk_ffi_rust_future_poll_void(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long)
    /**
     * By the UniFFI object scheme, clone_* hands back a second handle to the same native object,
     * and free_* releases one handle. Every handle the Kotlin side holds is released exactly once,
     * and it must not be used after its free.
     */
    fun uniffi_matrix_sdk_ffi_fn_clone_checkcodesender(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_client(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * A function with no uniffiCallStatus parameter is asynchronous. The Long returned here is a
     * future handle for uniffiRustCallAsync, not a client handle; any result comes out of the
     * matching complete_* call. Each of the three buffers holds one separately lowered argument.
     */
    fun uniffi_matrix_sdk_ffi_fn_constructor_client_login(a0: RustBuffer.ByValue, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_constructor_client_restore(a0: RustBuffer.ByValue): Long
    /**
     * Both arguments are 64-bit values passed directly rather than serialized in a buffer, and the
     * call returns a future.
     */
    fun uniffi_matrix_sdk_ffi_fn_constructor_client_login_with_qr_code(a0: Long, a1: Long): Long
    /**
     * Synchronous: the session comes back serialized in a RustBuffer, which is usable only once
     * uniffiCallStatus reports success.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_client_session(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Returns a new encryption object handle synchronously. Once it is no longer needed, it is
     * released with free_encryption.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_client_encryption(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_client_sync_service(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Chains handles: the client yields a sync service handle, and that handle yields a room list
     * service handle. Each is a separate handle with its own free_* function.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_syncservice_room_list_service(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * No status parameter, so the Long is a future. Errors from logout surface only when the
     * future completes.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_client_logout(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_client_knock(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_client_get_notification_settings(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Synchronous factory for a roomdirectorysearch handle. The handle is duplicated with
     * clone_roomdirectorysearch and released with free_roomdirectorysearch.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_client_room_directory_search(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_roomdirectorysearch(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_roomdirectorysearch(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * Pairs a serialized argument with an Int passed directly and returns a future. Failures from
     * the search show up only in the completion status.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_search(handle: Long, a1: RustBuffer.ByValue, a2: Int): Long
    fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_next_page(handle: Long): Long
    /**
     * Even this yes-or-no query is asynchronous. The answer arrives through the future's
     * completion, never in the Long returned here.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_is_at_last_page(handle: Long): Long
    /**
     * When a1 is a callback interface lowered by FfiConverterCallbackInterface.lower, it is a
     * fresh key into that converter's handleMap. lower only inserts, so each lowering adds another
     * entry that keeps the Kotlin object reachable. A lift of a key that is not in the map throws
     * InternalException.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_results(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomdirectorysearchentrieslistener(vtable: UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener.UniffiByValue)
    /**
     * start and stop both return futures. A UniFFI future advances only when polled, so nothing
     * happens until uniffiRustCallAsync drives it.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_syncservice_start(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_syncservice_stop(handle: Long): Long
    /**
     * Registers an observer handle a1 and returns synchronously with a Long, unlike start and
     * stop, which go through futures.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_syncservice_state(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_syncservicestateobserver(vtable: UniffiVTableCallbackInterfaceSyncServiceStateObserver.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_clone_continuationmessagesender(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_notificationsettings(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_qrcodedata(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_room(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_roomlist(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_roomlistdynamicentriescontroller(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_roomlistservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_roommembersiterator(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_roompowerlevels(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_searchservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_sessionverificationemoji(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_span(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_syncservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_taskhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_timelineevent(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Builds an object from raw bytes passed in a RustBuffer. If the bytes are rejected, the
     * failure is in uniffiCallStatus and the returned Long is not a usable handle.
     */
    fun uniffi_matrix_sdk_ffi_fn_constructor_qrcodedata_from_bytes(a0: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Takes only the status and returns a span handle, which is released with free_span.
     */
    fun uniffi_matrix_sdk_ffi_fn_constructor_span_current(uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Each of the six arguments is lowered into its own buffer, in the declared order. All six
     * share the type RustBuffer.ByValue, so the compiler cannot catch two of them swapped.
     */
    fun uniffi_matrix_sdk_ffi_fn_constructor_span_new(a0: RustBuffer.ByValue, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: RustBuffer.ByValue, a5: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_constructor_span_new_bridge_span(a0: RustBuffer.ByValue, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_checkcodesender(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_client(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_continuationmessagesender(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_notificationsettings(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_qrcodedata(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_room(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_roomlist(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_roomlistdynamicentriescontroller(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_roomlistservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_roommembersiterator(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_roompowerlevels(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_searchservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_sessionverificationemoji(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_span(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_syncservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_taskhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_grantloginwithqrcodehandler(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_grantloginwithqrcodehandler(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_grantloginwithqrcodetask(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_grantloginwithqrcodetask(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_homeservercapabilities(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_homeservercapabilities(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_homeserverlogindetails(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_homeserverlogindetails(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_mediafilehandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_mediafilehandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_mediasource(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Builds a media source handle from a URL string serialized in a RustBuffer, synchronously;
     * errors appear in uniffiCallStatus.
     */
    fun uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_url(a0: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_mediafilehandle_path(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Mixes four kinds of arguments: the object handle, a second Long a1, three serialized buffers
     * and one Byte passed directly. The result is a future.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_client_get_media_file(handle: Long, a1: Long, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: Byte, a5: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_free_mediasource(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_secretsbundlewithuserid(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_secretsbundlewithuserid(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_sendattachmentjoinhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_sendattachmentjoinhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_sendgalleryjoinhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_sendgalleryjoinhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_sendhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_sendhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_unreadnotificationscount(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_unreadnotificationscount(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_free_timelineevent(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistspacelistener(vtable: UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceservicejoinedspaceslistener(vtable: UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_profilelistener(vtable: UniffiVTableCallbackInterfaceProfileListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_todevicemessagelistener(vtable: UniffiVTableCallbackInterfaceToDeviceMessageListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomstateeventslistener(vtable: UniffiVTableCallbackInterfaceRoomStateEventsListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roommessagelikeeventslistener(vtable: UniffiVTableCallbackInterfaceRoomMessageLikeEventsListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_enablerecoveryprogresslistener(vtable: UniffiVTableCallbackInterfaceEnableRecoveryProgressListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupstatelistener(vtable: UniffiVTableCallbackInterfaceBackupStateListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupsteadystatelistener(vtable: UniffiVTableCallbackInterfaceBackupSteadyStateListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_dehydrateddeviceeventlistener(vtable: UniffiVTableCallbackInterfaceDehydratedDeviceEventListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_clone_encryption(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_encryption(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * Each encryption method from here through wait_for_e2ee_initialization_tasks takes only the
     * object handle and returns a future. Even a yes-or-no answer such as backup_exists_on_server
     * comes out through completion.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_backup_exists_on_server(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_curve25519_key(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_delete_dehydrated_device(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_disable_recovery(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_ed25519_key(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_enable_backups(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_has_devices_to_verify_against(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_is_dehydrated_device_supported(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_is_last_device(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_reset_identity(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_reset_recovery_key(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_e2ee_initialization_tasks(handle: Long): Long
    /**
     * recover, recover_and_fix_backup and recover_and_reset each take one serialized argument and
     * return a future. Their outcome, including failure, is known only once it completes.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_recover(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_fix_backup(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_reset(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_rehydrate_dehydrated_device(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_backup_upload_steady_state(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_create_dehydrated_device(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_start_dehydrated_devices(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    /**
     * Takes a Byte, then a serialized argument, then a3 as a raw Long outside any buffer, and
     * returns a future.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_enable_recovery(handle: Long, a1: Byte, a2: RustBuffer.ByValue, a3: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_import_secrets_bundle(handle: Long, a1: Long): Long
    /**
     * a2 is a single Byte passed directly after the serialized a1.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_user_identity(handle: Long, a1: RustBuffer.ByValue, a2: Byte): Long
    /**
     * The three state getters are synchronous snapshots. Each RustBuffer is read only after
     * uniffiCallStatus shows success, and the caller frees it afterwards.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Each *_listener function takes a listener handle a1 and returns synchronously with a Long.
     * When a1 comes from FfiConverterCallbackInterface.lower, the Kotlin listener stays in that
     * converter's handleMap, reachable from native code through the key.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state_listener(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_dehydrated_device_event_listener(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state_listener(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state_listener(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Synchronous with no result, so success or failure shows only in uniffiCallStatus.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_encryption_stop_dehydrated_devices(handle: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_identityresethandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_identityresethandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_useridentity(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_useridentity(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * Every init_callback_vtable_* function takes its own UniffiByValue struct type. Passing one
     * interface's vtable to another's function is therefore a compile error, not a mismatch found
     * at run time.
     */
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sendqueuelistener(vtable: UniffiVTableCallbackInterfaceSendQueueListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_livelocationslistener(vtable: UniffiVTableCallbackInterfaceLiveLocationsListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_beaconinfolistener(vtable: UniffiVTableCallbackInterfaceBeaconInfoListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_calldeclinelistener(vtable: UniffiVTableCallbackInterfaceCallDeclineListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_clientdelegate(vtable: UniffiVTableCallbackInterfaceClientDelegate.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_generatedqrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantgeneratedqrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_mediapreviewconfiglistener(vtable: UniffiVTableCallbackInterfaceMediaPreviewConfigListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_notificationsettingsdelegate(vtable: UniffiVTableCallbackInterfaceNotificationSettingsDelegate.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_paginationstatuslistener(vtable: UniffiVTableCallbackInterfacePaginationStatusListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_progresswatcher(vtable: UniffiVTableCallbackInterfaceProgressWatcher.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_qrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceQrLoginProgressListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509signer(vtable: UniffiVTableCallbackInterfaceRawX509Signer.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509verifier(vtable: UniffiVTableCallbackInterfaceRawX509Verifier.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_recoverystatelistener(vtable: UniffiVTableCallbackInterfaceRecoveryStateListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roominfolistener(vtable: UniffiVTableCallbackInterfaceRoomInfoListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistentrieslistener(vtable: UniffiVTableCallbackInterfaceRoomListEntriesListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistloadingstatelistener(vtable: UniffiVTableCallbackInterfaceRoomListLoadingStateListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistservicestatelistener(vtable: UniffiVTableCallbackInterfaceRoomListServiceStateListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistservicesyncindicatorlistener(vtable: UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchservicepaginationstatelistener(vtable: UniffiVTableCallbackInterfaceSearchServicePaginationStateListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchserviceresultslistener(vtable: UniffiVTableCallbackInterfaceSearchServiceResultsListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistpaginationstatelistener(vtable: UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistentrieslistener(vtable: UniffiVTableCallbackInterfaceThreadListEntriesListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistpaginationstatelistener(vtable: UniffiVTableCallbackInterfaceThreadListPaginationStateListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_clone_threadlistservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_threadlistservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * Getting a timeline is asynchronous and returns a future. thread_list_service, just below,
     * instead returns its object handle synchronously.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_timeline(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_thread_list_service(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_paginate(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_reset(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_items(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * The return type is uniffi.matrix_sdk_ui.RustBuffer.ByValue, a different class from this
     * package's RustBuffer.ByValue. The result is therefore lifted by converters written against
     * that package's buffer type. The same holds for every function here typed with another
     * package's RustBuffer.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_pagination_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus): uniffi.matrix_sdk_ui.RustBuffer.ByValue
    /**
     * Both subscriptions take a listener handle a1 and return synchronously. Item updates and
     * pagination-state updates go to separate listeners.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_items_updates(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_pagination_state_updates(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * These vtable setups take the structs declared with TypingNotificationsListener and
     * UnableToDecryptDelegate, among others. Each of those structs has one method slot after free
     * and clone: call and onUtd respectively.
     */
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_typingnotificationslistener(vtable: UniffiVTableCallbackInterfaceTypingNotificationsListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_unabletodecryptdelegate(vtable: UniffiVTableCallbackInterfaceUnableToDecryptDelegate.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_verificationstatelistener(vtable: UniffiVTableCallbackInterfaceVerificationStateListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_widgetcapabilitiesprovider(vtable: UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider.UniffiByValue)
    /**
     * a1 is one byte passed directly, and the send itself is a future.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_checkcodesender_send(handle: Long, a1: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_can_homeserver_push_encrypted_event_to_device(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_can_push_encrypted_event_to_device(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_contains_keywords_rules(handle: Long): Long
    /**
     * Two single-byte arguments, both passed directly. The mode comes back through the future's
     * completion, not as this Long.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_default_room_notification_mode(handle: Long, a1: Byte, a2: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_raw_push_rules(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_room_notification_settings(handle: Long, a1: RustBuffer.ByValue, a2: Byte, a3: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_rooms_with_user_defined_rules(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_user_defined_room_notification_mode(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_call_enabled(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_invite_for_me_enabled(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_room_mention_enabled(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_user_mention_enabled(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_restore_default_room_notification_mode(handle: Long, a1: RustBuffer.ByValue): Long
    /**
     * The set_* calls that take a Byte receive the new value as one byte. Where the Kotlin
     * parameter is a Boolean, UniFFI lowers true to 1 and false to 0.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_call_enabled(handle: Long, a1: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_custom_push_rule(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_default_room_notification_mode(handle: Long, a1: Byte, a2: Byte, a3: RustBuffer.ByValue): Long
    /**
     * Synchronous, with one serialized argument. Any callback interface written into such a buffer
     * takes 8 bytes, the Long key from FfiConverterCallbackInterface.lower, which matches that
     * converter's allocationSize of 8UL.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_delegate(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_invite_for_me_enabled(handle: Long, a1: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_mention_enabled(handle: Long, a1: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_notification_mode(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_user_mention_enabled(handle: Long, a1: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_unmute_room(handle: Long, a1: RustBuffer.ByValue, a2: Byte, a3: Byte): Long
    /**
     * The qrcodedata getters are synchronous, and each call returns its own RustBuffer. to_bytes
     * and the from_bytes constructor both carry raw bytes in a RustBuffer.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_base_url(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Returns uniffi.matrix_sdk_crypto.RustBuffer.ByValue, from the same package that supplies
     * UtdCause to UnableToDecryptInfo.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_intent(handle: Long, uniffiCallStatus: UniffiRustCallStatus): uniffi.matrix_sdk_crypto.RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_server_name(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_to_base64(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_to_bytes(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * The argument is typed uniffi.matrix_sdk.RustBuffer.ByValue, so a buffer built for this
     * package's RustBuffer type does not type-check here.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_apply_power_level_changes(handle: Long, a1: uniffi.matrix_sdk.RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_enable_encryption(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_get_power_levels(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_id(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_join(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_members(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_redact(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_room_info(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_send_raw(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_send_state_event_raw(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_send_sticky_raw(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: Long, a4: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_room_info_updates(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * a1 is a 32-bit Int and a2 a raw Long. The serialized result comes back synchronously and is
     * valid once uniffiCallStatus reports success.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roomlist_entries_with_dynamic_adapters(handle: Long, a1: Int, a2: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_roomlist_loading_state(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_roomlist_room(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_add_one_page(handle: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_reset_to_one_page(handle: Long, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * Returns a single Byte rather than a buffer, and it is read only after the status shows
     * success.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_set_filter(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_all_rooms(handle: Long): Long
    /**
     * Synchronous and void, unlike reset_and_add_room_subscriptions and set_room_subscriptions,
     * which return futures.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_remove_room_subscriptions(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_reset_and_add_room_subscriptions(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_room(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_set_room_subscriptions(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_state(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Takes two Ints and a raw Long a3, all passed directly, and returns its Long synchronously.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_sync_indicator(handle: Long, a1: Int, a2: Int, a3: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * The length comes back as a 32-bit Int. If it stands for an unsigned count, values above
     * Int.MAX_VALUE read as negative until turned back with toUInt(); for example, 3_000_000_000
     * arrives as -1_294_967_296.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roommembersiterator_len(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Int
    /**
     * a1 is an Int passed directly. Each call returns a fresh RustBuffer for the caller to read
     * and then free.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roommembersiterator_next_chunk(handle: Long, a1: Int, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Each can_own_user_* and can_user_* query answers with one Byte. Where that byte carries a
     * Boolean, UniFFI lowers it as 1 or 0 and lifts any non-zero byte as true.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_ban(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_invite(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_kick(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_pin_unpin(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_other(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_own(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    /**
     * The argument is a uniffi.ruma_events.RustBuffer.ByValue, not this package's buffer type.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_message(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_state(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_trigger_room_notification(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    /**
     * The can_user_* forms add a serialized a1 ahead of any other argument; the can_own_user_*
     * forms above have no such argument.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_ban(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_invite(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_kick(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_pin_unpin(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_other(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_own(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_message(handle: Long, a1: RustBuffer.ByValue, a2: uniffi.ruma_events.RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_state(handle: Long, a1: RustBuffer.ByValue, a2: uniffi.ruma_events.RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_trigger_room_notification(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_events(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_user_power_levels(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_values(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_searchservice_paginate(handle: Long): Long
    /**
     * Like threadlistservice_pagination_state, this returns uniffi.matrix_sdk_ui's buffer type.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_searchservice_pagination_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus): uniffi.matrix_sdk_ui.RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_searchservice_set_query(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_pagination_state_updates(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * subscribe_to_results takes no status and returns a future, unlike the pagination-state
     * subscription just above.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_results(handle: Long, a1: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationemoji_description(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationemoji_symbol(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_span_enter(handle: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_method_span_exit(handle: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_method_span_is_none(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_taskhandle_cancel(handle: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_method_room_active_human_member_ids(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_active_human_member_ids_no_sync(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_active_members_count(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_active_room_call_participants(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_alternative_aliases(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_avatar_url(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_ban_user(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_canonical_alias(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_clear_composer_draft(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_decline_call(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_discard_room_key(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_display_name(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_edit(handle: Long, a1: RustBuffer.ByValue, a2: Long): Long
    /**
     * Takes one Byte and returns nothing. The current setting can be read back with
     * is_send_queue_enabled, which answers with a Byte.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_enable_send_queue(handle: Long, a1: Byte, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * Returns uniffi.matrix_sdk_base.RustBuffer.ByValue synchronously. latest_encryption_state,
     * further down, returns a future instead.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_encryption_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus): uniffi.matrix_sdk_base.RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_fetch_thread_subscription(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_forget(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_get_room_visibility(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_has_active_room_call(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_room_heroes(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_ignore_device_trust_and_resend(handle: Long, a1: RustBuffer.ByValue, a2: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_ignore_user(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_invite_user_by_id(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_invited_members_count(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_inviter(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_is_direct(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_is_encrypted(handle: Long): Long
    /**
     * Unlike is_space and has_active_room_call, which answer with a Byte, this result comes back
     * serialized in a RustBuffer and is lifted by a buffer converter.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_is_public(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_is_send_queue_enabled(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_room_is_space(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte
    fun uniffi_matrix_sdk_ffi_fn_method_room_space_children(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_joined_members_count(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_kick_user(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_latest_encryption_state(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_latest_event(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_leave(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_live_locations_observer(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_load_composer_draft(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_load_or_fetch_event(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_load_or_fetch_event_with_relations(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_load_user_receipt(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_mark_as_fully_read_unchecked(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_mark_as_read(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_matrix_to_event_permalink(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_matrix_to_permalink(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_member(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_member_avatar_url(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_member_display_name(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_member_with_sender_info(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_members_no_sync(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_membership(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_own_user_id(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_predecessor_room(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_preview_room(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_publish_room_alias_in_room_directory(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_raw_name(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_remove_avatar(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_remove_room_alias_from_room_directory(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_report_content(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_report_room(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_reset_power_levels(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_save_composer_draft(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_send_live_location(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_send_single_receipt(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long
    /**
     * The flag goes in as a Byte a1, followed by a serialized a2, and the call returns a future.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_set_is_favourite(handle: Long, a1: Byte, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_set_is_low_priority(handle: Long, a1: Byte, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_set_name(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_set_own_member_display_name(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_set_thread_subscription(handle: Long, a1: RustBuffer.ByValue, a2: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_set_topic(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_set_unread_flag(handle: Long, a1: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_start_live_location_share(handle: Long, a1: Long): Long
    /**
     * Takes the event type in a uniffi.ruma_events buffer and answers through a future, unlike the
     * synchronous subscribe_to_* calls for message-like and state events.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_state_events(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue): Long
    /**
     * A synchronous snapshot in a RustBuffer. subscribe_to_sticky_events, further down, instead
     * takes a listener handle a1.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_sticky_events(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_stop_live_location_share(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_call_decline_events(handle: Long, a1: RustBuffer.ByValue, a2: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_identity_status_changes(handle: Long, a1: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_knock_requests(handle: Long, a1: Long): Long
    /**
     * The message-like and state-event subscriptions take a ruma_events buffer and a handle a2 and
     * return synchronously. subscribe_to_send_queue_updates, between them, returns a future.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_message_like_events(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue, a2: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_send_queue_updates(handle: Long, a1: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_state_events(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue, a2: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_sticky_events(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_typing_notifications(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_successor_room(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_suggested_role_for_user(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_timeline_with_configuration(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_topic(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_room_typing_notice(handle: Long, a1: Byte): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_unban_user(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_update_canonical_alias(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_update_history_visibility(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_update_join_rules(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_update_power_levels_for_users(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_update_room_visibility(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_room_upload_avatar(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long
    /**
     * Like ignore_device_trust_and_resend, this pairs a serialized a1 with a raw Long a2 and
     * returns a future.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_room_withdraw_verification_and_resend(handle: Long, a1: RustBuffer.ByValue, a2: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_clone_livelocationsobserver(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_livelocationsobserver(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_stickyeventslistener(vtable: UniffiVTableCallbackInterfaceStickyEventsListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_knockrequestslistener(vtable: UniffiVTableCallbackInterfaceKnockRequestsListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_identitystatuschangelistener(vtable: UniffiVTableCallbackInterfaceIdentityStatusChangeListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_clone_timeline(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_timeline(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_lazytimelineitemprovider(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_lazytimelineitemprovider(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_clone_roommessageeventcontentwithoutrelation(a0: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_free_roommessageeventcontentwithoutrelation(a0: Long, uniffiCallStatus: UniffiRustCallStatus)
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_timelinelistener(vtable: UniffiVTableCallbackInterfaceTimelineListener.UniffiByValue)
    /**
     * The timeline methods from abort_send through unpin_event take no status and return futures.
     * Those from create_message_content onward take a status and are synchronous.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_abort_send(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_add_listener(handle: Long, a1: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_create_poll(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: Byte, a4: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_edit(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_edit_revisions(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_edit_with_attachment(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_end_poll(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_details_for_event(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_members(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_get_event_timeline_item_by_event_id(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_latest_event_id(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_load_reply_details(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_mark_as_read(handle: Long, a1: RustBuffer.ByValue): Long
    /**
     * a1 is a 16-bit Short. If it carries an unsigned value above 32767, the bits survive but the
     * Short reads negative; for example, 40000 travels as -25536.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_backwards(handle: Long, a1: Short): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_forwards(handle: Long, a1: Short): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_pin_event(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_redact_event(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_retry_send(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    /**
     * a1 travels as a raw Long rather than in a buffer; send_reply and send_with_extra_content
     * take their a1 the same way.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send(handle: Long, a1: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_location(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: RustBuffer.ByValue, a5: RustBuffer.ByValue, a6: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_poll_response(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_read_receipt(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_reply(handle: Long, a1: Long, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_with_extra_content(handle: Long, a1: Long, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_subscribe_to_back_pagination_status(handle: Long, a1: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction_with_extra_content(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_unpin_event(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_create_message_content(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_retry_decryption(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * send_attachment through send_voice_message are synchronous. Each returns a Long object
     * handle right away, alongside the status, rather than a future.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_attachment(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_audio(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_file(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_gallery(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_image(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_video(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_voice_message(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * Synchronous factory for a handler handle, which is released with
     * free_grantloginwithqrcodehandler.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_client_new_grant_login_with_qr_code_handler(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    /**
     * generate takes a raw Long a1 and returns a future. scan, below, takes two raw Longs and
     * answers synchronously with a Long.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodehandler_generate(handle: Long, a1: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodetask_await(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_continuationmessagesender_send(handle: Long): Long
    fun uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodehandler_scan(handle: Long, a1: Long, a2: Long, uniffiCallStatus: UniffiRustCallStatus): Long
    fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantqrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceGrantQrLoginProgressListener.UniffiByValue)
    fun uniffi_matrix_sdk_ffi_fn_method_client_create_room(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_client_get_room_preview(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_client_join_room_by_id_or_alias(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_client_get_profile(handle: Long, a1: RustBuffer.ByValue): Long
    fun uniffi_matrix_sdk_ffi_fn_method_lazytimelineitemprovider_debug_info(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Takes three serialized arguments and returns no result, so failure appears only in
     * uniffiCallStatus.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_client_set_http_pusher(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus)
    /**
     * The notifications come back synchronously in one RustBuffer. The caller reads it only after
     * checking the status, then frees it.
     */
    fun uniffi_matrix_sdk_ffi_fn_method_client_get_notifications(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue
}

/**
 * Top-level and private, so it is built once, when this file's class initializes and before the
 * companion can forward to it. The fallback path runs only for UnsatisfiedLinkError; any other
 * failure from Native.load propagates.
 */
private val uniffiLibInstance: UniffiLib =
    try {
        // JNA maps the name through System.mapLibraryName, for example to libmatrix_sdk_ffi.so on
        // Linux, and searches jna.library.path and the system paths. It returns a proxy whose
        // functions are bound by name on first call, so a symbol the library lacks fails at that
        // call, not here.
        Native.load("matrix_sdk_ffi", UniffiLib::class.java)
    } catch (e: UnsatisfiedLinkError) {
        // Constructs org.gallarel.rustcomponents.sdk.UniffiLibStandIn by reflection through its
        // no-argument constructor and casts it. If no class by that name is on the classpath, this
        // throws ClassNotFoundException; if the class does not implement UniffiLib, it throws
        // ClassCastException. Either one escapes the initializer.
        Class.forName("org.gallarel.rustcomponents.sdk.UniffiLibStandIn").getDeclaredConstructor().newInstance() as UniffiLib
    }
