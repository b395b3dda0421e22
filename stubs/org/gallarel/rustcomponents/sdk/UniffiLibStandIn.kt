/*
 * A stand-in for the native matrix_sdk_ffi library (the Matrix client SDK), used where that
 * library is absent. It implements the native functions the bindings call on the state kept in
 * SdkStandIn: objects are handles, results and errors are buffers in the converters' wire format,
 * futures complete when polled, and listeners are called through the registered vtables.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Memory

/**
 * Every native call here is answered on the calling thread from the objects held in SdkStandIn, so
 * no request leaves the process; the SDK instead does its work on its own async runtime and talks
 * to the homeserver over HTTP.
 */
internal class UniffiLibStandIn : UniffiLib {
    private val objects = SdkStandIn.objects
    private var roomInfoVtable: UniffiVTableCallbackInterfaceRoomInfoListener? = null
    private var entriesVtable: UniffiVTableCallbackInterfaceRoomListEntriesListener? = null
    private var loadingVtable: UniffiVTableCallbackInterfaceRoomListLoadingStateListener? = null
    private var stateVtable: UniffiVTableCallbackInterfaceRoomListServiceStateListener? = null
    private var syncVtable: UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener? = null

    // Vtables of the callback interfaces whose listeners this stand-in never calls.
    private val vtables = HashMap<String, Any>()

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistspacelistener(vtable: UniffiVTableCallbackInterfaceSpaceRoomListSpaceListener.UniffiByValue) {
        vtables["spaceroomlistspacelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceservicejoinedspaceslistener(vtable: UniffiVTableCallbackInterfaceSpaceServiceJoinedSpacesListener.UniffiByValue) {
        vtables["spaceservicejoinedspaceslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_profilelistener(vtable: UniffiVTableCallbackInterfaceProfileListener.UniffiByValue) {
        vtables["profilelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_todevicemessagelistener(vtable: UniffiVTableCallbackInterfaceToDeviceMessageListener.UniffiByValue) {
        vtables["todevicemessagelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomstateeventslistener(vtable: UniffiVTableCallbackInterfaceRoomStateEventsListener.UniffiByValue) {
        vtables["roomstateeventslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roommessagelikeeventslistener(vtable: UniffiVTableCallbackInterfaceRoomMessageLikeEventsListener.UniffiByValue) {
        vtables["roommessagelikeeventslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_enablerecoveryprogresslistener(vtable: UniffiVTableCallbackInterfaceEnableRecoveryProgressListener.UniffiByValue) {
        vtables["enablerecoveryprogresslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_sendqueuelistener(vtable: UniffiVTableCallbackInterfaceSendQueueListener.UniffiByValue) {
        vtables["sendqueuelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_livelocationslistener(vtable: UniffiVTableCallbackInterfaceLiveLocationsListener.UniffiByValue) {
        vtables["livelocationslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_beaconinfolistener(vtable: UniffiVTableCallbackInterfaceBeaconInfoListener.UniffiByValue) {
        vtables["beaconinfolistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_calldeclinelistener(vtable: UniffiVTableCallbackInterfaceCallDeclineListener.UniffiByValue) {
        vtables["calldeclinelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_progresswatcher(vtable: UniffiVTableCallbackInterfaceProgressWatcher.UniffiByValue) {
        vtables["progresswatcher"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchservicepaginationstatelistener(vtable: UniffiVTableCallbackInterfaceSearchServicePaginationStateListener.UniffiByValue) {
        vtables["searchservicepaginationstatelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_spaceroomlistpaginationstatelistener(vtable: UniffiVTableCallbackInterfaceSpaceRoomListPaginationStateListener.UniffiByValue) {
        vtables["spaceroomlistpaginationstatelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_typingnotificationslistener(vtable: UniffiVTableCallbackInterfaceTypingNotificationsListener.UniffiByValue) {
        vtables["typingnotificationslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_searchserviceresultslistener(vtable: UniffiVTableCallbackInterfaceSearchServiceResultsListener.UniffiByValue) {
        vtables["searchserviceresultslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_notificationsettingsdelegate(vtable: UniffiVTableCallbackInterfaceNotificationSettingsDelegate.UniffiByValue) {
        vtables["notificationsettingsdelegate"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_mediapreviewconfiglistener(vtable: UniffiVTableCallbackInterfaceMediaPreviewConfigListener.UniffiByValue) {
        vtables["mediapreviewconfiglistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_clientdelegate(vtable: UniffiVTableCallbackInterfaceClientDelegate.UniffiByValue) {
        vtables["clientdelegate"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_unabletodecryptdelegate(vtable: UniffiVTableCallbackInterfaceUnableToDecryptDelegate.UniffiByValue) {
        vtables["unabletodecryptdelegate"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_generatedqrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceGeneratedQrLoginProgressListener.UniffiByValue) {
        vtables["generatedqrloginprogresslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantgeneratedqrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener.UniffiByValue) {
        vtables["grantgeneratedqrloginprogresslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509signer(vtable: UniffiVTableCallbackInterfaceRawX509Signer.UniffiByValue) {
        vtables["rawx509signer"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_rawx509verifier(vtable: UniffiVTableCallbackInterfaceRawX509Verifier.UniffiByValue) {
        vtables["rawx509verifier"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_paginationstatuslistener(vtable: UniffiVTableCallbackInterfacePaginationStatusListener.UniffiByValue) {
        vtables["paginationstatuslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_recoverystatelistener(vtable: UniffiVTableCallbackInterfaceRecoveryStateListener.UniffiByValue) {
        vtables["recoverystatelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_verificationstatelistener(vtable: UniffiVTableCallbackInterfaceVerificationStateListener.UniffiByValue) {
        vtables["verificationstatelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_widgetcapabilitiesprovider(vtable: UniffiVTableCallbackInterfaceWidgetCapabilitiesProvider.UniffiByValue) {
        vtables["widgetcapabilitiesprovider"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_qrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceQrLoginProgressListener.UniffiByValue) {
        vtables["qrloginprogresslistener"] = vtable
    }

    private inline fun <reified T> obj(handle: Long): T = objects[handle] as? T ?: throw IllegalStateException("no ${T::class.simpleName} for handle $handle")

    private fun clone(handle: Long): Long = SdkStandIn.insert(objects.getValue(handle))

    private fun free(handle: Long) {
        objects.remove(handle)
    }

    // Runs a native call: a StandInFailure becomes a typed error in the status.
    private inline fun <T> call(status: UniffiRustCallStatus, default: T, block: () -> T): T =
        try {
            block()
        } catch (e: StandInFailure) {
            // Only a StandInFailure sets the status, always with code 1; any other exception is
            // thrown straight to the Kotlin caller, whereas UniFFI's scaffolding catches a Rust
            // panic and reports it as code 2 in the status.
            status.code = 1
            status.error_buf = e.errorBuf
            default
        }

    // Registers a listener until its task is cancelled, then releases it.
    private fun listen(register: (Boolean) -> Unit): Long {
        register(true)
        return SdkStandIn.insert(TaskObject { register(false) })
    }

    private fun status() = UniffiRustCallStatus()

    private fun out() = Memory(8)

    override fun ffi_matrix_sdk_ffi_rustbuffer_alloc(size: Long, uniffiCallStatus: UniffiRustCallStatus) =
        RustBuffer.ByValue().also {
            it.data = Memory(maxOf(size, 1L))
            it.capacity = size
            it.len = size
        }

    /**
     * Only the struct's pointer is cleared, and the Memory behind it is left to the garbage
     * collector, whereas UniFFI's rustbuffer_free hands the Rust allocation back at once.
     */
    override fun ffi_matrix_sdk_ffi_rustbuffer_free(buf: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) {
        buf.data = null
    }

    // Futures: the work runs when the future is first polled; completing hands back its result. A
    // future without work (later) is ready once finished, and calls back a poll made before then.
    private class Future(val work: (() -> Any?)?) {
        var result: Result<Any?>? = null
        var waiting: Pair<UniffiRustFutureContinuationCallback, Long>? = null

        @Synchronized
        fun finish(r: Result<Any?>) {
            result = r
            waiting?.let { (callback, data) -> callback.callback(data, UNIFFI_RUST_FUTURE_POLL_READY) }
        }
    }

    private fun future(work: () -> Any?): Long = SdkStandIn.insert(Future(work))

    private fun later(f: Future): Long = SdkStandIn.insert(f)

    /**
     * The work runs on the thread that polls, inside the future's lock, and the callback is called
     * before poll returns; the SDK's futures run on its async runtime and wake the poller later. A
     * failure from the work is kept as the result and only raised by complete.
     */
    private fun poll(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) {
        val f = obj<Future>(future)
        synchronized(f) {
            if (f.result == null && f.work != null) f.result = runCatching { f.work.invoke() }
            if (f.result == null) return f.run { waiting = callback to callbackData }
        }
        callback.callback(callbackData, UNIFFI_RUST_FUTURE_POLL_READY)
    }

    private fun <T> complete(future: Long, status: UniffiRustCallStatus, default: T): T {
        val result = obj<Future>(future).result ?: throw IllegalStateException("future $future completed before it was ready")
        return call(status, default) {
            @Suppress("UNCHECKED_CAST")
            result.getOrThrow() as T
        }
    }

    override fun ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = poll(future, callback, callbackData)
    override fun ffi_matrix_sdk_ffi_rust_future_poll_u64(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = poll(future, callback, callbackData)
    override fun ffi_matrix_sdk_ffi_rust_future_poll_i8(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = poll(future, callback, callbackData)
    override fun ffi_matrix_sdk_ffi_rust_future_complete_i8(future: Long, uniffiCallStatus: UniffiRustCallStatus): Byte = complete(future, uniffiCallStatus, 0.toByte())
    override fun ffi_matrix_sdk_ffi_rust_future_free_i8(future: Long) = free(future)
    override fun ffi_matrix_sdk_ffi_rust_future_poll_void(future: Long, callback: UniffiRustFutureContinuationCallback, callbackData: Long) = poll(future, callback, callbackData)
    override fun ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue = complete(future, uniffiCallStatus, RustBuffer.ByValue())
    override fun ffi_matrix_sdk_ffi_rust_future_complete_u64(future: Long, uniffiCallStatus: UniffiRustCallStatus): Long = complete(future, uniffiCallStatus, 0L)
    override fun ffi_matrix_sdk_ffi_rust_future_complete_void(future: Long, uniffiCallStatus: UniffiRustCallStatus) = complete(future, uniffiCallStatus, Unit)
    override fun ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future: Long) = free(future)
    override fun ffi_matrix_sdk_ffi_rust_future_free_u64(future: Long) = free(future)
    override fun ffi_matrix_sdk_ffi_rust_future_free_void(future: Long) = free(future)

    override fun uniffi_matrix_sdk_ffi_fn_clone_room(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_roomlist(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_roomlistdynamicentriescontroller(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_roomlistservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_roommembersiterator(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_taskhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_room(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_roomlist(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_roomlistdynamicentriescontroller(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_roomlistservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_roommembersiterator(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_taskhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_grantloginwithqrcodehandler(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_grantloginwithqrcodehandler(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_grantloginwithqrcodetask(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_grantloginwithqrcodetask(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_homeservercapabilities(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_homeservercapabilities(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_homeserverlogindetails(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_homeserverlogindetails(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_mediafilehandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_mediafilehandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_mediasource(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)

    // A media source is its URL; a fetched file, its path.
    private class MediaSourceObject(val url: String)
    private class MediaFileObject(val path: String)

    override fun uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_url(a0: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long =
        SdkStandIn.insert(MediaSourceObject(FfiConverterString.lift(a0)))

    override fun uniffi_matrix_sdk_ffi_fn_method_mediafilehandle_path(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        FfiConverterString.lower(obj<MediaFileObject>(handle).path)

    // Writes the media repository's bytes of a URL into a file named [a2] (else after the URL) in the temporary folder [a5].
    override fun uniffi_matrix_sdk_ffi_fn_method_client_get_media_file(handle: Long, a1: Long, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: Byte, a5: RustBuffer.ByValue): Long {
        val url = obj<MediaSourceObject>(a1).url
        val filename = FfiConverterOptionalString.lift(a2)
        // The MIME type is read and dropped, and the flag in a4 is never read, so neither affects
        // the file written; the SDK takes both into account when it fetches the media.
        FfiConverterString.lift(a3)
        val dir = FfiConverterOptionalString.lift(a5)?.let { java.io.File(it) } ?: java.io.File(System.getProperty("java.io.tmpdir"))
        return future {
            val bytes = SdkStandIn.media[url] ?: throw matrixError("M_NOT_FOUND", "no media at $url")
            val file = java.io.File(dir, filename ?: url.substringAfterLast('/')).apply { parentFile.mkdirs(); writeBytes(bytes) }
            SdkStandIn.insert(MediaFileObject(file.path))
        }
    }
    override fun uniffi_matrix_sdk_ffi_fn_free_mediasource(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_secretsbundlewithuserid(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_secretsbundlewithuserid(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_sendattachmentjoinhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_sendattachmentjoinhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_sendgalleryjoinhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_sendgalleryjoinhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_sendhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_sendhandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_unreadnotificationscount(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_unreadnotificationscount(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roominfolistener(vtable: UniffiVTableCallbackInterfaceRoomInfoListener.UniffiByValue) {
        roomInfoVtable = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistentrieslistener(vtable: UniffiVTableCallbackInterfaceRoomListEntriesListener.UniffiByValue) {
        entriesVtable = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistloadingstatelistener(vtable: UniffiVTableCallbackInterfaceRoomListLoadingStateListener.UniffiByValue) {
        loadingVtable = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistservicestatelistener(vtable: UniffiVTableCallbackInterfaceRoomListServiceStateListener.UniffiByValue) {
        stateVtable = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomlistservicesyncindicatorlistener(vtable: UniffiVTableCallbackInterfaceRoomListServiceSyncIndicatorListener.UniffiByValue) {
        syncVtable = vtable
    }

    // Room

    private fun room(handle: Long) = obj<RoomObject>(handle)

    private fun joinedRoom(handle: Long): StandInRoom {
        val r = room(handle)
        if (r.room.members[r.session.ownUserId] != MembershipState.Join) throw matrixError("M_FORBIDDEN", "${r.session.ownUserId} is not in ${r.room.id}")
        return r.room
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_id(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = FfiConverterString.lower(room(handle).room.id)

    override fun uniffi_matrix_sdk_ffi_fn_method_room_room_info(handle: Long) = future { FfiConverterTypeRoomInfo.lower(room(handle).room.info()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_room_info_updates(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = roomInfoVtable!!
        val r = room(handle).room
        val listener = { info: RoomInfo -> vtable.call!!.callback(a1, FfiConverterTypeRoomInfo.lower(info), out(), status()) }
        listener(r.info())
        return listen { on ->
            if (on) r.infoListeners.add(listener) else r.infoListeners.remove(listener).also { vtable.uniffiFree!!.callback(a1) }
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_members(handle: Long) = future {
        SdkStandIn.insert(MembersIteratorObject(room(handle).room.members.map { (id, m) -> RoomMember(id, m) }))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_join(handle: Long) = future {
        val r = room(handle)
        if (r.room.members[r.session.ownUserId] == MembershipState.Ban) throw matrixError("M_FORBIDDEN", "banned from ${r.room.id}")
        r.room.members[r.session.ownUserId] = MembershipState.Join
        r.room.changed()
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_enable_encryption(handle: Long) = future {
        val room = joinedRoom(handle)
        if (!room.encrypted) {
            room.encrypted = true
            room.state["m.room.encryption" to ""] = "{\"algorithm\":\"m.megolm.v1.aes-sha2\"}"
            room.changed()
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_redact(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val eventId = FfiConverterString.lift(a1)
        val reason = FfiConverterOptionalString.lift(a2)
        return future {
            val r = room(handle)
            val room = joinedRoom(handle)
            val event = room.events[eventId] ?: throw matrixError("M_NOT_FOUND", "Event not found: $eventId")
            val redaction = r.session.newEventId()
            room.events[redaction] = StandInEvent("m.room.redaction", "{\"redacts\":\"$eventId\",\"reason\":${reason?.let { "\"$it\"" }}}", null, null)
            event.redactedBecause = redaction
        }
    }

    private fun send(handle: Long, type: String, content: String, stateKey: String?, stickyMs: ULong?): Long = future {
        val r = room(handle)
        val room = joinedRoom(handle)
        val eventId = r.session.newEventId()
        room.addEvent(eventId, StandInEvent(type, content, stateKey, stickyMs).also { it.sender = r.session.ownUserId })
        FfiConverterString.lower(eventId)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_send_raw(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long {
        // The request config override is read and dropped, since no HTTP request is made here for
        // its timeout or retry settings to shape.
        FfiConverterOptionalTypeRequestConfigOverride.lift(a3)
        return send(handle, FfiConverterString.lift(a1), FfiConverterString.lift(a2), null, null)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_send_state_event_raw(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: RustBuffer.ByValue): Long {
        FfiConverterOptionalTypeRequestConfigOverride.lift(a4)
        return send(handle, FfiConverterString.lift(a1), FfiConverterString.lift(a3), FfiConverterString.lift(a2), null)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_send_sticky_raw(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: Long, a4: RustBuffer.ByValue): Long {
        FfiConverterOptionalTypeRequestConfigOverride.lift(a4)
        return send(handle, FfiConverterString.lift(a1), FfiConverterString.lift(a2), null, a3.toULong())
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roommembersiterator_len(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        obj<MembersIteratorObject>(handle).members.size

    override fun uniffi_matrix_sdk_ffi_fn_method_roommembersiterator_next_chunk(handle: Long, a1: Int, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        val it = obj<MembersIteratorObject>(handle)
        val chunk = if (it.position >= it.members.size) null else it.members.subList(it.position, minOf(it.members.size, it.position + a1))
        it.position += chunk?.size ?: 0
        return FfiConverterOptionalSequenceTypeRoomMember.lower(chunk)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_taskhandle_cancel(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        obj<TaskObject>(handle).cancel()

    // Timeline

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_timelinelistener(vtable: UniffiVTableCallbackInterfaceTimelineListener.UniffiByValue) {
        vtables["timelinelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_clone_timeline(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_timeline(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_lazytimelineitemprovider(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_lazytimelineitemprovider(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_roommessageeventcontentwithoutrelation(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_roommessageeventcontentwithoutrelation(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_method_room_timeline(handle: Long) = future { room(handle).let { SdkStandIn.insert(TimelineObject(it.session, it.room)) } }

    private fun timeline(handle: Long) = obj<TimelineObject>(handle)

    private fun eventId(b: RustBuffer.ByValue) = when (val id = FfiConverterTypeEventOrTransactionId.lift(b)) {
        is EventOrTransactionId.EventId -> id.eventId
        // Sends complete at once here, so no item is left with only a transaction id.
        is EventOrTransactionId.TransactionId -> throw matrixError("M_NOT_FOUND", "no local item ${id.transactionId}")
    }

    private fun message(content: Long) = obj<MessageContentObject>(content).message

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_add_listener(handle: Long, a1: Long): Long {
        val vtable = vtables.getValue("timelinelistener") as UniffiVTableCallbackInterfaceTimelineListener
        val t = timeline(handle)
        val listener = { vtable.onUpdate!!.callback(a1, FfiConverterSequenceTypeEventTimelineItem.lower(t.items()), out(), status()) }
        return future {
            listener()
            listen { on -> if (on) t.room.timelineListeners.add(listener) else t.room.timelineListeners.remove(listener).also { vtable.uniffiFree!!.callback(a1) } }
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_subscribe_to_back_pagination_status(handle: Long, a1: Long): Long {
        val vtable = vtables.getValue("paginationstatuslistener") as UniffiVTableCallbackInterfacePaginationStatusListener
        return future {
            timeline(handle)
            vtable.onUpdate!!.callback(a1, uniffi.matrix_sdk.FfiConverterTypePaginationStatus.lower(uniffi.matrix_sdk.PaginationStatus.Idle(true)), out(), status())
            listen { on -> if (!on) vtable.uniffiFree!!.callback(a1) }
        }
    }

    // Every event of the room is held here, so paginating either way reaches the end at once.
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_backwards(handle: Long, a1: Short) = future { timeline(handle); flag(true) }
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_paginate_forwards(handle: Long, a1: Short) = future { timeline(handle); flag(true) }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_create_message_content(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        val content = RoomMessageEventContentWithoutRelation(UniffiWithHandle, SdkStandIn.insert(MessageContentObject(FfiConverterTypeMessageType.lift(a1))))
        return FfiConverterOptionalTypeRoomMessageEventContentWithoutRelation.lower(content).also { content.destroy() }
    }

    private fun sendMessage(handle: Long, content: Long, inReplyTo: String?, extra: String?) = future {
        val m = message(content)
        val id = timeline(handle).add("m.room.message", "{\"body\":${TimelineObject.json(TimelineObject.bodyOf(m))},\"extra\":${extra ?: "null"}}", m, inReplyTo)
        SdkStandIn.insert(JoinHandleObject(id))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send(handle: Long, a1: Long) = sendMessage(handle, a1, null, null)
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_reply(handle: Long, a1: Long, a2: RustBuffer.ByValue) = sendMessage(handle, a1, FfiConverterString.lift(a2), null)
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_with_extra_content(handle: Long, a1: Long, a2: RustBuffer.ByValue) = sendMessage(handle, a1, null, FfiConverterOptionalString.lift(a2))

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_edit(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val edited = FfiConverterTypeEditedContent.lift(a2) as EditedContent.RoomMessage
        return future { edit(timeline(handle), eventId(a1), message(edited.content.handle)).also { edited.content.destroy() } }
    }

    private fun edit(t: TimelineObject, id: String, m: MessageType) {
        val e = t.ownEvent(id)
        e.message = m
        e.edits += EditRevisionRecord(t.session.newEventId(), t.session.ownUserId, System.currentTimeMillis().toULong(), MessageContent(m, TimelineObject.bodyOf(m), true, null))
        t.changed()
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_edit_revisions(handle: Long, a1: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        return future { FfiConverterSequenceTypeEditRevisionRecord.lower(timeline(handle).event(id).edits) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_edit_with_attachment(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        val params = FfiConverterTypeUploadParameters.lift(a2)
        val kind = FfiConverterTypeAttachmentKind.lift(a3)
        return future { edit(timeline(handle), id, media(params.source, params.caption, kind)) }
    }

    // The message a media upload sends; a file source must exist.
    private fun media(source: UploadSource, caption: String?, kind: AttachmentKind): MessageType {
        val name = when (source) {
            is UploadSource.File -> source.filename.also { if (!java.io.File(it).isFile) throw StandInFailure(FfiConverterTypeRoomError.lower(RoomException.InvalidAttachmentData("no file $it"))) }
            is UploadSource.Data -> source.filename
        }.substringAfterLast('/')
        return when (kind) {
            is AttachmentKind.Image -> MessageType.Image(ImageMessageContent(name, caption, kind.imageInfo))
            is AttachmentKind.Audio -> MessageType.Audio(AudioMessageContent(name, caption, kind.audioInfo))
            is AttachmentKind.Video -> MessageType.Video(VideoMessageContent(name, caption, kind.videoInfo))
            is AttachmentKind.File -> MessageType.File(FileMessageContent(name, caption, kind.fileInfo))
        }
    }

    private fun upload(handle: Long, params: RustBuffer.ByValue, kind: AttachmentKind, status: UniffiRustCallStatus) = call(status, 0L) {
        val p = FfiConverterTypeUploadParameters.lift(params)
        val m = media(p.source, p.caption, kind)
        val t = timeline(handle)
        val id = t.add("m.room.message", "{\"body\":${TimelineObject.json(TimelineObject.bodyOf(m))}}", m, p.inReplyTo)
        // The file's bytes go to the media repository.
        val bytes = when (val source = p.source) {
            is UploadSource.File -> java.io.File(source.filename).readBytes()
            is UploadSource.Data -> source.bytes
        }
        t.room.events.getValue(id).mediaUrl = SdkStandIn.upload(bytes)
        SdkStandIn.insert(JoinHandleObject(id))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_attachment(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        upload(handle, a1, FfiConverterTypeAttachmentKind.lift(a2), uniffiCallStatus)
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_audio(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        upload(handle, a1, AttachmentKind.Audio(FfiConverterTypeAudioInfo.lift(a2)), uniffiCallStatus)
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_file(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        upload(handle, a1, AttachmentKind.File(FfiConverterTypeFileInfo.lift(a2)), uniffiCallStatus)
    /**
     * The thumbnail source is read after the upload and then dropped, so no thumbnail reaches the
     * media repository or the message, unlike the SDK, which uploads it along with the image.
     */
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_image(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        upload(handle, a1, AttachmentKind.Image(FfiConverterTypeImageInfo.lift(a3)), uniffiCallStatus).also { FfiConverterOptionalTypeUploadSource.lift(a2) }
    /**
     * As with images, the video's thumbnail source is read and dropped, so only the video itself
     * is stored.
     */
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_video(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        upload(handle, a1, AttachmentKind.Video(FfiConverterTypeVideoInfo.lift(a3)), uniffiCallStatus).also { FfiConverterOptionalTypeUploadSource.lift(a2) }
    /**
     * The waveform is read and dropped, so the sent audio message carries none of it, unlike the
     * SDK, which puts it in the voice message's content.
     */
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_voice_message(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        upload(handle, a1, AttachmentKind.Audio(FfiConverterTypeAudioInfo.lift(a2)), uniffiCallStatus).also { FfiConverterSequenceFloat.lift(a3) }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_gallery(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) = call(uniffiCallStatus, 0L) {
        val p = FfiConverterTypeGalleryUploadParameters.lift(a1)
        val items = FfiConverterSequenceTypeGalleryItemInfo.lift(a2).map { info ->
            when (val m = media(info.source, info.caption, info.kind)) {
                is MessageType.Image -> GalleryItemType.Image(m.content)
                is MessageType.Audio -> GalleryItemType.Audio(m.content)
                is MessageType.Video -> GalleryItemType.Video(m.content)
                is MessageType.File -> GalleryItemType.File(m.content)
                else -> error("not a media item")
            }
        }
        val m = MessageType.Gallery(GalleryMessageContent(p.caption ?: "", p.formattedCaption, items))
        SdkStandIn.insert(JoinHandleObject(timeline(handle).add("m.room.message", "{\"body\":${TimelineObject.json(p.caption ?: "")}}", m, p.inReplyTo)))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_redact_event(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val reason = FfiConverterOptionalString.lift(a2)
        return future {
            val t = timeline(handle)
            val id = eventId(a1)
            val e = t.event(id)
            if (e.redactedBecause == null) {
                val redaction = t.session.newEventId()
                t.room.events[redaction] = StandInEvent("m.room.redaction", "{\"redacts\":\"$id\",\"reason\":${TimelineObject.json(reason)}}", null, null)
                e.redactedBecause = redaction
                t.changed()
            }
        }
    }

    private fun react(handle: Long, item: RustBuffer.ByValue, keyBuf: RustBuffer.ByValue) = future {
        val t = timeline(handle)
        val e = t.event(eventId(item))
        val key = FfiConverterString.lift(keyBuf)
        val users = e.reactions.getOrPut(key) { mutableListOf() }
        val added = if (users.remove(t.session.ownUserId)) false else users.add(t.session.ownUserId)
        if (users.isEmpty()) e.reactions.remove(key)
        t.changed()
        flag(added)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue) = react(handle, a1, a2)
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_toggle_reaction_with_extra_content(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue) =
        react(handle, a1, a2).also { FfiConverterOptionalString.lift(a3) }

    private fun pin(handle: Long, idBuf: RustBuffer.ByValue, on: Boolean): Long {
        val id = FfiConverterString.lift(idBuf)
        return future {
            val t = timeline(handle)
            t.event(id)
            val changed = if (on) t.room.pinned.add(id) else t.room.pinned.remove(id)
            if (changed) t.room.state["m.room.pinned_events" to ""] = "{\"pinned\":[${t.room.pinned.joinToString(",") { TimelineObject.json(it) }}]}"
            flag(changed)
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_pin_event(handle: Long, a1: RustBuffer.ByValue) = pin(handle, a1, true)
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_unpin_event(handle: Long, a1: RustBuffer.ByValue) = pin(handle, a1, false)

    private fun receipt(t: TimelineObject, type: ReceiptType, id: String) {
        t.event(id)
        if (type == ReceiptType.FULLY_READ) t.room.fullyRead = id else t.room.receipts[t.session.ownUserId] = id to System.currentTimeMillis().toULong()
        t.changed()
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_read_receipt(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val type = FfiConverterTypeReceiptType.lift(a1)
        val id = FfiConverterString.lift(a2)
        return future { receipt(timeline(handle), type, id) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_mark_as_read(handle: Long, a1: RustBuffer.ByValue): Long {
        val type = FfiConverterTypeReceiptType.lift(a1)
        return future { timeline(handle).let { t -> t.ids().lastOrNull()?.let { receipt(t, type, it) } } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_latest_event_id(handle: Long) = future { FfiConverterOptionalString.lower(timeline(handle).ids().lastOrNull()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_get_event_timeline_item_by_event_id(handle: Long, a1: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        return future { FfiConverterTypeEventTimelineItem.lower(timeline(handle).item(id)) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_load_reply_details(handle: Long, a1: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        return future {
            val t = timeline(handle)
            val e = t.event(id)
            FfiConverterTypeInReplyToDetails.lower(InReplyToDetails(id, e.sender ?: t.session.ownUserId, t.content(e)))
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_details_for_event(handle: Long, a1: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        return future { timeline(handle).event(id); Unit }
    }

    /**
     * Only checks that the handle is a timeline; the SDK requests the room's members from the
     * homeserver here.
     */
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_fetch_members(handle: Long) = future { timeline(handle); Unit }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_retry_decryption(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) {
        // No event here is left undecrypted.
        FfiConverterSequenceString.lift(a1)
    }

    // Sends complete at once, so there is never a pending or failed send to abort or retry.
    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_abort_send(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        FfiConverterTypeSendTarget.lift(a2)
        return future { timeline(handle).event(eventId(a1)); flag(false) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_retry_send(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        FfiConverterTypeSendTarget.lift(a2)
        return future { timeline(handle).event(eventId(a1)); flag(false) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_create_poll(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: Byte, a4: RustBuffer.ByValue): Long {
        val question = FfiConverterString.lift(a1)
        val answers = FfiConverterSequenceString.lift(a2)
        val kind = FfiConverterTypePollKind.lift(a4)
        return future {
            val content = "{\"body\":${TimelineObject.json(question)},\"answers\":[${answers.joinToString(",") { TimelineObject.json(it) }}],\"max_selections\":${a3.toUByte()},\"kind\":\"${kind.name.lowercase()}\"}"
            timeline(handle).add("m.poll.start", content)
            Unit
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_end_poll(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val start = FfiConverterString.lift(a1)
        val text = FfiConverterString.lift(a2)
        return future { timeline(handle).add("m.poll.end", "{\"body\":${TimelineObject.json(text)},\"start\":${TimelineObject.json(start)}}", null, start); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_poll_response(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val start = FfiConverterString.lift(a1)
        val answers = FfiConverterSequenceString.lift(a2)
        return future { timeline(handle).add("m.poll.response", "{\"answers\":[${answers.joinToString(",") { TimelineObject.json(it) }}],\"start\":${TimelineObject.json(start)}}", null, start); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_timeline_send_location(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: RustBuffer.ByValue, a5: RustBuffer.ByValue, a6: RustBuffer.ByValue): Long {
        val body = FfiConverterString.lift(a1)
        val geoUri = FfiConverterString.lift(a2)
        val description = FfiConverterOptionalString.lift(a3)
        val zoom = FfiConverterOptionalUByte.lift(a4)
        val asset = FfiConverterOptionalTypeAssetType.lift(a5)
        val replyTo = FfiConverterOptionalString.lift(a6)
        return future {
            val content = "{\"msgtype\":\"m.location\",\"body\":${TimelineObject.json(body)},\"geo_uri\":${TimelineObject.json(geoUri)},\"description\":${TimelineObject.json(description)},\"zoom_level\":$zoom,\"asset\":${TimelineObject.json(asset?.name)}}"
            timeline(handle).add("m.room.message", content, null, replyTo)
            Unit
        }
    }

    // Room: the members that act on a room's state

    override fun uniffi_matrix_sdk_ffi_fn_clone_livelocationsobserver(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_livelocationsobserver(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_stickyeventslistener(vtable: UniffiVTableCallbackInterfaceStickyEventsListener.UniffiByValue) {
        vtables["stickyeventslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_knockrequestslistener(vtable: UniffiVTableCallbackInterfaceKnockRequestsListener.UniffiByValue) {
        vtables["knockrequestslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_identitystatuschangelistener(vtable: UniffiVTableCallbackInterfaceIdentityStatusChangeListener.UniffiByValue) {
        vtables["identitystatuschangelistener"] = vtable
    }

    private fun roomFuture(handle: Long, work: (RoomObject, StandInRoom) -> Any?) = future { room(handle).let { work(it, it.room) } }

    private inline fun <T> roomCall(handle: Long, status: UniffiRustCallStatus, default: T, work: (RoomObject, StandInRoom) -> T): T =
        call(status, default) { room(handle).let { work(it, it.room) } }

    private fun timelineOf(r: RoomObject) = TimelineObject(r.session, r.room)

    // Sends an event from the own user to a room the user is in; returns its id.
    private fun setEvent(r: RoomObject, type: String, content: String, stateKey: String?): String {
        if (r.room.members[r.session.ownUserId] != MembershipState.Join) throw matrixError("M_FORBIDDEN", "${r.session.ownUserId} is not in ${r.room.id}")
        return r.session.newEventId().also { r.room.addEvent(it, StandInEvent(type, content, stateKey, null).also { e -> e.sender = r.session.ownUserId }) }
    }

    private fun setState(r: RoomObject, type: String, content: String) {
        setEvent(r, type, content, "")
        r.room.changed()
    }

    // Moves a user to a membership when their current one allows it, recording who did it.
    private fun changeMembership(r: RoomObject, userId: String, to: MembershipState, reason: String?, allowed: (MembershipState?) -> Boolean) {
        val room = r.room
        if (userId != r.session.ownUserId && room.members[r.session.ownUserId] != MembershipState.Join) throw matrixError("M_FORBIDDEN", "${r.session.ownUserId} is not in ${room.id}")
        if (!allowed(room.members[userId])) throw matrixError("M_FORBIDDEN", "$userId can't become ${to.javaClass.simpleName.lowercase()} in ${room.id}")
        room.members[userId] = to
        room.memberSenders[userId] = r.session.ownUserId
        room.addEvent(r.session.newEventId(), StandInEvent("m.room.member", "{\"membership\":\"${to.javaClass.simpleName.lowercase()}\",\"reason\":${TimelineObject.json(reason)}}", userId, null).also { it.sender = r.session.ownUserId })
        room.changed()
    }

    // Sends complete at once unless the room's sends fail: then the event behind a send handle is resent, and sent unless they still fail.
    private fun sent(room: StandInRoom, sendHandle: Long) {
        val id = obj<JoinHandleObject>(sendHandle).eventId
        val e = room.events[id] ?: throw matrixError("M_NOT_FOUND", "Event not found: $id")
        if (e.sendFailed && room.failSends) throw matrixError("M_UNKNOWN", "can't send $id")
        if (e.sendFailed) {
            e.sendFailed = false
            room.timelineListeners.forEach { it() }
        }
    }

    private fun permalink(r: RoomObject) = "https://matrix.to/#/" + (r.room.canonicalAlias ?: "${r.room.id}?via=${r.session.ownUserId.substringAfter(':')}")

    private fun alias(a: String): String {
        if (!a.startsWith("#") || !a.contains(":")) throw StandInFailure(FfiConverterTypeClientError.lower(ClientException.Generic("invalid alias: $a", null)))
        return a
    }

    private fun historyVisibility(v: RoomHistoryVisibility) = when (v) {
        RoomHistoryVisibility.Shared -> "shared"
        RoomHistoryVisibility.Invited -> "invited"
        RoomHistoryVisibility.Joined -> "joined"
        RoomHistoryVisibility.WorldReadable -> "world_readable"
        is RoomHistoryVisibility.Custom -> v.value
    }

    private fun membershipOf(m: MembershipState) = when (m) {
        MembershipState.Join -> Membership.JOINED
        MembershipState.Invite -> Membership.INVITED
        MembershipState.Knock -> Membership.KNOCKED
        MembershipState.Ban -> Membership.BANNED
        else -> Membership.LEFT
    }

    // The Matrix event type of a named event type: its first word is the namespace (RoomTopic is m.room.topic).
    private fun typeName(type: Any): String {
        val words = type.javaClass.simpleName.split(Regex("(?=[A-Z])")).filter { it.isNotEmpty() }.map { it.lowercase() }
        return "m." + words.first() + (if (words.size > 1) "." + words.drop(1).joinToString("_") else "")
    }

    // Registers a listener, told through its vtable, until its task is cancelled.
    private inline fun <reified V : com.sun.jna.Structure, T> listenTo(list: MutableList<(T) -> Unit>, handle: Long, name: String, initial: T? = null, crossinline notify: (V, T) -> Unit): Long {
        val vt = vtables.getValue(name) as V
        val l: (T) -> Unit = { notify(vt, it) }
        initial?.let(l)
        return listen { on -> if (on) list.add(l) else list.remove(l).also { (vt.javaClass.getField("uniffiFree").get(vt) as UniffiCallbackInterfaceFree).callback(handle) } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_active_human_member_ids(handle: Long) = roomFuture(handle) { r, room -> FfiConverterSequenceString.lower(room.members.filterValues { it == MembershipState.Join || it == MembershipState.Invite }.keys.toList()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_active_human_member_ids_no_sync(handle: Long) = roomFuture(handle) { r, room -> FfiConverterSequenceString.lower(room.members.filterValues { it == MembershipState.Join || it == MembershipState.Invite }.keys.toList()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_active_members_count(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        roomCall(handle, uniffiCallStatus, 0L) { r, room -> FfiConverterULong.lower(room.members.values.count { it == MembershipState.Join || it == MembershipState.Invite }.toULong()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_active_room_call_participants(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterSequenceString.lower(room.callParticipants()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_alternative_aliases(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterSequenceString.lower(room.altAliases) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_avatar_url(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterOptionalString.lower(room.avatarUrl) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_ban_user(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        val reason = FfiConverterOptionalString.lift(a2)
        return roomFuture(handle) { r, room -> changeMembership(r, userId, MembershipState.Ban, reason) { it != MembershipState.Ban }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_canonical_alias(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterOptionalString.lower(room.canonicalAlias) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_clear_composer_draft(handle: Long, a1: RustBuffer.ByValue): Long {
        val threadRoot = FfiConverterOptionalString.lift(a1)
        return roomFuture(handle) { r, room -> room.drafts.remove(threadRoot); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_decline_call(handle: Long, a1: RustBuffer.ByValue): Long {
        val rtcNotificationEventId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> timelineOf(r).event(rtcNotificationEventId).let { setEvent(r, "org.matrix.msc4310.rtc.decline", "{\"m.relates_to\":{\"rel_type\":\"m.reference\",\"event_id\":${TimelineObject.json(rtcNotificationEventId)}}}", null); room.declineListeners.forEach { it(rtcNotificationEventId to r.session.ownUserId) } }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_discard_room_key(handle: Long) = roomFuture(handle) { r, room -> room.roomKeyGeneration++; Unit }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_display_name(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterString.lower(room.rawName ?: room.name) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_edit(handle: Long, a1: RustBuffer.ByValue, a2: Long): Long {
        val eventId = FfiConverterString.lift(a1)
        val newContent = a2
        return roomFuture(handle) { r, room -> edit(timelineOf(r), eventId, message(newContent)); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_enable_send_queue(handle: Long, a1: Byte, uniffiCallStatus: UniffiRustCallStatus): Unit {
        val enable = FfiConverterBoolean.lift(a1)
        return roomCall(handle, uniffiCallStatus, Unit) { r, room -> room.sendQueueEnabled = enable }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_encryption_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus): uniffi.matrix_sdk_base.RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, uniffi.matrix_sdk_base.RustBuffer.ByValue()) { r, room -> uniffi.matrix_sdk_base.FfiConverterTypeEncryptionState.lower(room.info().encryptionState) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_fetch_thread_subscription(handle: Long, a1: RustBuffer.ByValue): Long {
        val threadRootEventId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterOptionalTypeThreadSubscription.lower(room.threadSubscriptions[threadRootEventId]) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_forget(handle: Long) = roomFuture(handle) { r, room -> r.session.forget(room); Unit }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_get_room_visibility(handle: Long) = roomFuture(handle) { r, room -> FfiConverterTypeRoomVisibility.lower(room.visibility) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_has_active_room_call(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte =
        roomCall(handle, uniffiCallStatus, 0.toByte()) { r, room -> flag(room.callParticipants().isNotEmpty()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_heroes(handle: Long) = roomFuture(handle) { r, room -> FfiConverterSequenceTypeRoomHero.lower(room.members.filter { (id, m) -> id != r.session.ownUserId && (m == MembershipState.Join || m == MembershipState.Invite) }.keys.take(5).map { RoomHero(it, room.displayNames[it], room.avatars[it]) }) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_ignore_device_trust_and_resend(handle: Long, a1: RustBuffer.ByValue, a2: Long): Long {
        // The devices in a1 are read but never used: only the send handle's event is resent,
        // without the per-device trust exception that the SDK applies to that send.
        val devices = FfiConverterMapStringSequenceString.lift(a1)
        val sendHandle = a2
        return roomFuture(handle) { r, room -> sent(room, sendHandle); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_ignore_user(handle: Long, a1: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> r.session.ignored.add(userId); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_invite_user_by_id(handle: Long, a1: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room ->
            if (!SdkStandIn.knows(userId)) throw matrixError("M_NOT_FOUND", "Unknown user $userId")
            changeMembership(r, userId, MembershipState.Invite, null) { it == null || it == MembershipState.Leave || it == MembershipState.Knock }
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_invited_members_count(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        roomCall(handle, uniffiCallStatus, 0L) { r, room -> FfiConverterULong.lower(room.members.values.count { it == MembershipState.Invite }.toULong()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_inviter(handle: Long) = roomFuture(handle) { r, room -> FfiConverterOptionalTypeRoomMember.lower(room.memberSenders[r.session.ownUserId]?.takeIf { room.members[r.session.ownUserId] == MembershipState.Invite }?.let { RoomMember(it, room.members[it] ?: MembershipState.Leave) }) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_is_direct(handle: Long) = roomFuture(handle) { r, room -> flag(room.isDirect) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_is_encrypted(handle: Long) = roomFuture(handle) { r, room -> flag(room.encrypted) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_is_public(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterOptionalBoolean.lower(room.joinRule?.let { it == JoinRule.Public }) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_is_send_queue_enabled(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte =
        roomCall(handle, uniffiCallStatus, 0.toByte()) { r, room -> flag(room.sendQueueEnabled) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_is_space(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Byte =
        roomCall(handle, uniffiCallStatus, 0.toByte()) { r, room -> flag(room.isSpace) }

    // A space's children: the rooms its m.space.child state events name (those with a via; an emptied one removes the child), with the names the session knows.
    override fun uniffi_matrix_sdk_ffi_fn_method_room_space_children(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room ->
            FfiConverterSequenceTypeSpaceRoom.lower(room.state.filter { (k, v) -> k.first == "m.space.child" && "\"via\"" in v }.keys.map { SpaceRoom(it.second, r.session.rooms[it.second]?.name) })
        }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_joined_members_count(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        roomCall(handle, uniffiCallStatus, 0L) { r, room -> FfiConverterULong.lower(room.info().joinedMembersCount) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_kick_user(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        val reason = FfiConverterOptionalString.lift(a2)
        return roomFuture(handle) { r, room -> changeMembership(r, userId, MembershipState.Leave, reason) { it == MembershipState.Join || it == MembershipState.Invite || it == MembershipState.Knock }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_latest_encryption_state(handle: Long) = roomFuture(handle) { r, room -> ForeignConverter(uniffi.matrix_sdk_base.FfiConverterTypeEncryptionState).lower(room.info().encryptionState) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_latest_event(handle: Long) = roomFuture(handle) { r, room -> FfiConverterTypeLatestEventValue.lower(timelineOf(r).let { t -> t.ids().lastOrNull()?.let { val e = t.event(it); LatestEventValue.Remote(it, e.timestamp, e.sender ?: r.session.ownUserId, t.content(e)) } ?: LatestEventValue.None }) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_leave(handle: Long) = roomFuture(handle) { r, room -> changeMembership(r, r.session.ownUserId, MembershipState.Leave, null) { it == MembershipState.Join || it == MembershipState.Invite || it == MembershipState.Knock }; Unit }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_live_locations_observer(handle: Long) = roomFuture(handle) { r, room -> SdkStandIn.insert(room) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_load_composer_draft(handle: Long, a1: RustBuffer.ByValue): Long {
        val threadRoot = FfiConverterOptionalString.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterOptionalTypeComposerDraft.lower(room.drafts[threadRoot]) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_load_or_fetch_event(handle: Long, a1: RustBuffer.ByValue): Long {
        val eventId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> timelineOf(r).event(eventId).let { SdkStandIn.insert(EventRefObject(eventId)) } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_load_or_fetch_event_with_relations(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val eventId = FfiConverterString.lift(a1)
        val relationFilter = FfiConverterSequenceTypeRelationType.lift(a2)
        return roomFuture(handle) { r, room ->
            timelineOf(r).event(eventId)
            val event = TimelineEvent(UniffiWithHandle, SdkStandIn.insert(EventRefObject(eventId)))
            FfiConverterTypeEventWithRelations.lower(EventWithRelations(event, room.related(eventId, relationFilter).map { TimelineEvent(UniffiWithHandle, SdkStandIn.insert(EventRefObject(it))) }))
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_load_user_receipt(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long {
        val receiptType = FfiConverterTypeReceiptType.lift(a1)
        val thread = FfiConverterTypeReceiptThread.lift(a2)
        val userId = FfiConverterString.lift(a3)
        return roomFuture(handle) { r, room -> FfiConverterOptionalTypeUserReceipt.lower((if (receiptType == ReceiptType.FULLY_READ) room.fullyRead?.takeIf { userId == r.session.ownUserId }?.let { UserReceipt(it, null) } else room.receipts[userId]?.let { UserReceipt(it.first, it.second) }).also { thread }) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_mark_as_fully_read_unchecked(handle: Long, a1: RustBuffer.ByValue): Long {
        val eventId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> room.fullyRead = eventId; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_mark_as_read(handle: Long, a1: RustBuffer.ByValue): Long {
        val receiptType = FfiConverterTypeReceiptType.lift(a1)
        return roomFuture(handle) { r, room -> timelineOf(r).let { t -> t.ids().lastOrNull()?.let { receipt(t, receiptType, it) } }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_matrix_to_event_permalink(handle: Long, a1: RustBuffer.ByValue): Long {
        val eventId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterString.lower(timelineOf(r).event(eventId).let { "${permalink(r)}/$eventId" }) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_matrix_to_permalink(handle: Long) = roomFuture(handle) { r, room -> FfiConverterString.lower(permalink(r)) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_member(handle: Long, a1: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterTypeRoomMember.lower(RoomMember(userId, room.members[userId] ?: throw matrixError("M_NOT_FOUND", "$userId is not a member of ${room.id}"))) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_member_avatar_url(handle: Long, a1: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterOptionalString.lower(room.members[userId]?.let { room.avatars[userId] } ?: throw matrixError("M_NOT_FOUND", "$userId is not a member of ${room.id}")) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_member_display_name(handle: Long, a1: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterOptionalString.lower(room.members[userId]?.let { room.displayNames[userId] } ?: throw matrixError("M_NOT_FOUND", "$userId is not a member of ${room.id}")) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_member_with_sender_info(handle: Long, a1: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterTypeRoomMemberWithSenderInfo.lower(RoomMemberWithSenderInfo(RoomMember(userId, room.members[userId] ?: throw matrixError("M_NOT_FOUND", "$userId is not a member of ${room.id}")), room.memberSenders[userId])) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_members_no_sync(handle: Long) = roomFuture(handle) { r, room -> SdkStandIn.insert(MembersIteratorObject(room.members.map { (id, m) -> RoomMember(id, m) })) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_membership(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterTypeMembership.lower(when (room.members[r.session.ownUserId]) { MembershipState.Join -> Membership.JOINED; MembershipState.Invite -> Membership.INVITED; MembershipState.Knock -> Membership.KNOCKED; MembershipState.Ban -> Membership.BANNED; else -> Membership.LEFT }) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_own_user_id(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterString.lower(r.session.ownUserId) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_predecessor_room(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterOptionalTypePredecessorRoom.lower(room.stateValue("m.room.create", "predecessor\"\\s*:\\s*\\{[^}]*\"room_id")?.let { PredecessorRoom(it) }) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_preview_room(handle: Long, a1: RustBuffer.ByValue): Long {
        val via = FfiConverterSequenceString.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterTypeRoomPreview.lower(RoomPreview(room.id, room.rawName ?: room.name, room.info().joinedMembersCount, room.members[r.session.ownUserId]?.let { membershipOf(it) }, room.joinRule).also { via }) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_publish_room_alias_in_room_directory(handle: Long, a1: RustBuffer.ByValue): Long {
        val alias = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> flag(alias(alias).let { (r.session.directory.putIfAbsent(it, room.id) ?: room.id) == room.id }) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_raw_name(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterOptionalString.lower(room.rawName) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_remove_avatar(handle: Long) = roomFuture(handle) { r, room -> joinedRoom(handle).let { room.avatarUrl = null; setState(r, "m.room.avatar", "{}") }; Unit }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_remove_room_alias_from_room_directory(handle: Long, a1: RustBuffer.ByValue): Long {
        val alias = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> flag(r.session.directory.remove(alias(alias), room.id)) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_report_content(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val eventId = FfiConverterString.lift(a1)
        val reason = FfiConverterOptionalString.lift(a2)
        return roomFuture(handle) { r, room -> timelineOf(r).event(eventId).let { r.session.reports.add(listOf(room.id, eventId, reason)) }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_report_room(handle: Long, a1: RustBuffer.ByValue): Long {
        val reason = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> r.session.reports.add(listOf(room.id, null, reason)); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_reset_power_levels(handle: Long) = roomFuture(handle) { r, room -> joinedRoom(handle).let { room.levels = StandInRoom.DEFAULT_LEVELS.copy(); room.eventLevels.clear(); setState(r, "m.room.power_levels", "{}"); SdkStandIn.insert(PowerLevelsObject(r.session.ownUserId, room)) } }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_save_composer_draft(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val draft = FfiConverterTypeComposerDraft.lift(a1)
        val threadRoot = FfiConverterOptionalString.lift(a2)
        return roomFuture(handle) { r, room -> room.drafts[threadRoot] = draft; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_send_live_location(handle: Long, a1: RustBuffer.ByValue): Long {
        val geoUri = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> room.liveShare ?: throw matrixError("M_BAD_STATE", "no live location share in ${room.id}"); setEvent(r, "org.matrix.msc3672.beacon", "{\"geo_uri\":${TimelineObject.json(geoUri)},\"m.relates_to\":{\"rel_type\":\"m.reference\",\"event_id\":${TimelineObject.json(room.liveShare)}}}", null); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_send_single_receipt(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long {
        val receiptType = FfiConverterTypeReceiptType.lift(a1)
        val thread = FfiConverterTypeReceiptThread.lift(a2)
        val eventId = FfiConverterString.lift(a3)
        return roomFuture(handle) { r, room -> receipt(timelineOf(r), receiptType, eventId).also { thread }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_set_is_favourite(handle: Long, a1: Byte, a2: RustBuffer.ByValue): Long {
        val isFavourite = FfiConverterBoolean.lift(a1)
        val tagOrder = FfiConverterOptionalDouble.lift(a2)
        return roomFuture(handle) { r, room -> room.tag("m.favourite", "m.lowpriority", isFavourite, tagOrder); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_set_is_low_priority(handle: Long, a1: Byte, a2: RustBuffer.ByValue): Long {
        val isLowPriority = FfiConverterBoolean.lift(a1)
        val tagOrder = FfiConverterOptionalDouble.lift(a2)
        return roomFuture(handle) { r, room -> room.tag("m.lowpriority", "m.favourite", isLowPriority, tagOrder); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_set_name(handle: Long, a1: RustBuffer.ByValue): Long {
        val name = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> joinedRoom(handle).let { room.rawName = name; setState(r, "m.room.name", "{\"name\":${TimelineObject.json(name)}}") }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_set_own_member_display_name(handle: Long, a1: RustBuffer.ByValue): Long {
        val displayName = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> joinedRoom(handle).let { room.displayNames[r.session.ownUserId] = displayName; setEvent(r, "m.room.member", "{\"membership\":\"join\",\"displayname\":${TimelineObject.json(displayName)}}", r.session.ownUserId) }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_set_thread_subscription(handle: Long, a1: RustBuffer.ByValue, a2: Byte): Long {
        val threadRootEventId = FfiConverterString.lift(a1)
        val subscribed = FfiConverterBoolean.lift(a2)
        return roomFuture(handle) { r, room -> timelineOf(r).event(threadRootEventId).let { if (subscribed) room.threadSubscriptions[threadRootEventId] = ThreadSubscription(false) else room.threadSubscriptions.remove(threadRootEventId) }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_set_topic(handle: Long, a1: RustBuffer.ByValue): Long {
        val topic = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> joinedRoom(handle).let { room.topic = topic; setState(r, "m.room.topic", "{\"topic\":${TimelineObject.json(topic)}}") }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_set_unread_flag(handle: Long, a1: Byte): Long {
        val newValue = FfiConverterBoolean.lift(a1)
        return roomFuture(handle) { r, room -> room.markedUnread = newValue; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_start_live_location_share(handle: Long, a1: Long): Long {
        val durationMillis = FfiConverterULong.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterString.lower(setEvent(r, "org.matrix.msc3672.beacon_info", "{\"live\":true,\"timeout\":$durationMillis}", r.session.ownUserId).also { room.liveShare = it }) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_state_events(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue): Long {
        val eventType = uniffi.ruma_events.FfiConverterTypeStateEventType.lift(a1)
        return roomFuture(handle) { r, room -> FfiConverterSequenceTypeRoomStateEvent.lower(typeName(eventType).let { type -> room.stateEvents(type) }) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_sticky_events(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterSequenceTypeStickyEvent.lower(room.sticky()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_stop_live_location_share(handle: Long) = roomFuture(handle) { r, room -> room.liveShare?.let { setEvent(r, "org.matrix.msc3672.beacon_info", "{\"live\":false}", r.session.ownUserId); room.liveShare = null }; Unit }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_call_decline_events(handle: Long, a1: RustBuffer.ByValue, a2: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val rtcNotificationEventId = FfiConverterString.lift(a1)
        val listener = a2
        return roomCall(handle, uniffiCallStatus, 0L) { r, room -> listenTo(room.declineListeners, listener, "calldeclinelistener") { vt: UniffiVTableCallbackInterfaceCallDeclineListener, (event, sender): Pair<String, String> -> if (event == rtcNotificationEventId) vt.call!!.callback(listener, FfiConverterString.lower(sender), out(), status()) } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_identity_status_changes(handle: Long, a1: Long): Long {
        val listener = a1
        return roomFuture(handle) { r, room -> listenTo(room.identityListeners, listener, "identitystatuschangelistener") { vt: UniffiVTableCallbackInterfaceIdentityStatusChangeListener, changes: List<IdentityStatusChange> -> vt.call!!.callback(listener, FfiConverterSequenceTypeIdentityStatusChange.lower(changes), out(), status()) } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_knock_requests(handle: Long, a1: Long): Long {
        val listener = a1
        return roomFuture(handle) { r, room -> listenTo(room.infoListeners, listener, "knockrequestslistener", room.info()) { vt: UniffiVTableCallbackInterfaceKnockRequestsListener, _: RoomInfo -> vt.call!!.callback(listener, FfiConverterSequenceTypeKnockRequest.lower(room.knocks()), out(), status()) } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_message_like_events(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue, a2: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val eventType = uniffi.ruma_events.FfiConverterTypeMessageLikeEventType.lift(a1)
        val listener = a2
        return roomCall(handle, uniffiCallStatus, 0L) { r, room -> typeName(eventType).let { type -> listenTo(room.eventListeners, listener, "roommessagelikeeventslistener") { vt: UniffiVTableCallbackInterfaceRoomMessageLikeEventsListener, (id, e): Pair<String, StandInEvent> -> if (e.type == type && e.stateKey == null) vt.onEvent!!.callback(listener, FfiConverterTypeRoomMessageLikeEvent.lower(RoomMessageLikeEvent(e.type, id, e.sender ?: r.session.ownUserId, e.content)), out(), status()) } } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_send_queue_updates(handle: Long, a1: Long): Long {
        val listener = a1
        return roomFuture(handle) { r, room -> listenTo(room.eventListeners, listener, "sendqueuelistener") { vt: UniffiVTableCallbackInterfaceSendQueueListener, (id, e): Pair<String, StandInEvent> -> if (e.sender == r.session.ownUserId && e.stateKey == null) vt.onUpdate!!.callback(listener, FfiConverterTypeRoomSendQueueUpdate.lower(RoomSendQueueUpdate.SentEvent(id, id)), out(), status()) } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_state_events(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue, a2: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val eventType = uniffi.ruma_events.FfiConverterTypeStateEventType.lift(a1)
        val listener = a2
        return roomCall(handle, uniffiCallStatus, 0L) { r, room -> typeName(eventType).let { type -> listenTo(room.eventListeners, listener, "roomstateeventslistener") { vt: UniffiVTableCallbackInterfaceRoomStateEventsListener, (_, e): Pair<String, StandInEvent> -> if (e.type == type && e.stateKey != null) vt.onUpdate!!.callback(listener, FfiConverterSequenceTypeRoomStateEvent.lower(room.stateEvents(type)), out(), status()) } } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_sticky_events(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val listener = a1
        return roomCall(handle, uniffiCallStatus, 0L) { r, room -> listenTo(room.eventListeners, listener, "stickyeventslistener") { vt: UniffiVTableCallbackInterfaceStickyEventsListener, (_, e): Pair<String, StandInEvent> -> if (e.stickyMs != null) vt.call!!.callback(listener, FfiConverterSequenceTypeStickyEvent.lower(room.sticky()), out(), status()) } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_subscribe_to_typing_notifications(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val listener = a1
        return roomCall(handle, uniffiCallStatus, 0L) { r, room -> listenTo(room.typingListeners, listener, "typingnotificationslistener") { vt: UniffiVTableCallbackInterfaceTypingNotificationsListener, ids: List<String> -> vt.call!!.callback(listener, FfiConverterSequenceString.lower(ids.filter { it != r.session.ownUserId }), out(), status()) } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_successor_room(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterOptionalTypeSuccessorRoom.lower(room.stateValue("m.room.tombstone", "replacement_room")?.let { SuccessorRoom(it, room.stateValue("m.room.tombstone", "body")) }) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_suggested_role_for_user(handle: Long, a1: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        return roomFuture(handle) { r, room -> ForeignConverter(uniffi.matrix_sdk.FfiConverterTypeRoomMemberRole).lower((room.userLevels[userId] ?: room.levels.usersDefault).let { if (it >= 100) uniffi.matrix_sdk.RoomMemberRole.ADMINISTRATOR else if (it >= 50) uniffi.matrix_sdk.RoomMemberRole.MODERATOR else uniffi.matrix_sdk.RoomMemberRole.USER }) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_timeline_with_configuration(handle: Long, a1: RustBuffer.ByValue): Long {
        val configuration = FfiConverterTypeTimelineConfiguration.lift(a1)
        return roomFuture(handle) { r, room -> SdkStandIn.insert(TimelineObject(r.session, room, configuration.eventTypes)) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_topic(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        roomCall(handle, uniffiCallStatus, RustBuffer.ByValue()) { r, room -> FfiConverterOptionalString.lower(room.topic) }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_typing_notice(handle: Long, a1: Byte): Long {
        val isTyping = FfiConverterBoolean.lift(a1)
        return roomFuture(handle) { r, room -> room.typing(r.session.ownUserId, isTyping); Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_unban_user(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        val reason = FfiConverterOptionalString.lift(a2)
        return roomFuture(handle) { r, room -> changeMembership(r, userId, MembershipState.Leave, reason) { it == MembershipState.Ban }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_update_canonical_alias(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val alias = FfiConverterOptionalString.lift(a1)
        val altAliases = FfiConverterSequenceString.lift(a2)
        return roomFuture(handle) { r, room -> joinedRoom(handle).let { room.canonicalAlias = alias?.let(::alias); room.altAliases = altAliases.map(::alias); setState(r, "m.room.canonical_alias", "{\"alias\":${TimelineObject.json(room.canonicalAlias)},\"alt_aliases\":[${room.altAliases.joinToString(",") { TimelineObject.json(it) }}]}") }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_update_history_visibility(handle: Long, a1: RustBuffer.ByValue): Long {
        val visibility = FfiConverterTypeRoomHistoryVisibility.lift(a1)
        return roomFuture(handle) { r, room -> joinedRoom(handle).let { room.historyVisibility = visibility; setState(r, "m.room.history_visibility", "{\"history_visibility\":${TimelineObject.json(historyVisibility(visibility))}}") }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_update_join_rules(handle: Long, a1: RustBuffer.ByValue): Long {
        val newRule = FfiConverterTypeJoinRule.lift(a1)
        return roomFuture(handle) { r, room -> joinedRoom(handle).let { room.joinRule = newRule; setState(r, "m.room.join_rules", "{\"join_rule\":${TimelineObject.json(newRule.javaClass.simpleName.lowercase())}}") }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_update_power_levels_for_users(handle: Long, a1: RustBuffer.ByValue): Long {
        val updates = FfiConverterSequenceTypeUserPowerLevelUpdate.lift(a1)
        return roomFuture(handle) { r, room -> joinedRoom(handle).let { updates.forEach { room.userLevels[it.userId] = it.powerLevel }; setState(r, "m.room.power_levels", "{}") }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_update_room_visibility(handle: Long, a1: RustBuffer.ByValue): Long {
        val visibility = FfiConverterTypeRoomVisibility.lift(a1)
        return roomFuture(handle) { r, room -> room.visibility = visibility; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_upload_avatar(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long {
        val mimeType = FfiConverterString.lift(a1)
        val data = FfiConverterByteArray.lift(a2)
        val mediaInfo = FfiConverterOptionalTypeImageInfo.lift(a3)
        // The mxc URI is built from the SHA-256 hex of the data, so the same bytes always give the
        // same URI; a homeserver assigns the media id itself.
        return roomFuture(handle) { r, room -> joinedRoom(handle).let { room.avatarUrl = "mxc://${r.session.ownUserId.substringAfter(':')}/" + java.security.MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }; setState(r, "m.room.avatar", "{\"url\":${TimelineObject.json(room.avatarUrl)},\"mimetype\":${TimelineObject.json(mimeType)},\"size\":${mediaInfo?.size}}") }; Unit }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_withdraw_verification_and_resend(handle: Long, a1: RustBuffer.ByValue, a2: Long): Long {
        // The user ids in a1 are read but never used: only the send handle's event is resent, with
        // no verification withdrawn for those users.
        val userIds = FfiConverterSequenceString.lift(a1)
        val sendHandle = a2
        return roomFuture(handle) { r, room -> sent(room, sendHandle); Unit }
    }

    // Room list service and room lists

    private fun roomHandle(session: StandInSession, room: StandInRoom) = SdkStandIn.insert(RoomObject(session, room))

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_all_rooms(handle: Long) = future {
        val session = obj<RoomListServiceObject>(handle).session
        session.moveTo(RoomListServiceState.RUNNING)
        SdkStandIn.insert(RoomListObject(session))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_room(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        val session = obj<RoomListServiceObject>(handle).session
        val id = FfiConverterString.lift(a1)
        return call(uniffiCallStatus, 0L) { roomHandle(session, session.room(id)) }
    }

    private fun subscribe(handle: Long, ids: List<String>, reset: Boolean) = future {
        val session = obj<RoomListServiceObject>(handle).session
        ids.forEach { session.room(it) }
        if (reset) session.subscriptions.clear()
        session.subscriptions.addAll(ids)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_set_room_subscriptions(handle: Long, a1: RustBuffer.ByValue) =
        subscribe(handle, FfiConverterSequenceString.lift(a1), false)

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_reset_and_add_room_subscriptions(handle: Long, a1: RustBuffer.ByValue) =
        subscribe(handle, FfiConverterSequenceString.lift(a1), true)

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_remove_room_subscriptions(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) {
        obj<RoomListServiceObject>(handle).session.subscriptions.removeAll(FfiConverterSequenceString.lift(a1).toSet())
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_state(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = stateVtable!!
        val session = obj<RoomListServiceObject>(handle).session
        val listener = { s: RoomListServiceState -> vtable.onUpdate!!.callback(a1, FfiConverterTypeRoomListServiceState.lower(s), out(), status()) }
        listener(session.state)
        return listen { on ->
            if (on) session.stateListeners.add(listener) else session.stateListeners.remove(listener).also { vtable.uniffiFree!!.callback(a1) }
        }
    }

    // Nothing is ever loading here, so the indicator never needs to show.
    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistservice_sync_indicator(handle: Long, a1: Int, a2: Int, a3: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = syncVtable!!
        return listen { on -> if (!on) vtable.uniffiFree!!.callback(a3) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlist_room(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        val session = obj<RoomListObject>(handle).session
        val id = FfiConverterString.lift(a1)
        return call(uniffiCallStatus, 0L) { roomHandle(session, session.room(id)) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlist_loading_state(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        val vtable = loadingVtable!!
        val session = obj<RoomListObject>(handle).session
        val task = listen { on -> if (!on) vtable.uniffiFree!!.callback(a1) }
        // The state is Loaded with the session's room count from the start, and the listener is
        // never called; in the SDK the state begins as NotLoaded until a sync has filled the list.
        return FfiConverterTypeRoomListLoadingStateResult.lower(
            RoomListLoadingStateResult(RoomListLoadingState.Loaded(session.rooms.size.toUInt()), TaskHandle(UniffiWithHandle, task)),
        )
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlist_entries_with_dynamic_adapters(handle: Long, a1: Int, a2: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        val vtable = entriesVtable!!
        val session = obj<RoomListObject>(handle).session
        lateinit var controller: ControllerObject
        controller = ControllerObject(session, a1, { Room(UniffiWithHandle, roomHandle(session, it)) }) { update ->
            if (!controller.cancelled) {
                vtable.onUpdate!!.callback(a2, FfiConverterSequenceTypeRoomListEntriesUpdate.lower(listOf(update)), out(), status())
            }
        }
        SdkStandIn.roomLists.add(controller)
        val task = listen { on ->
            if (!on) {
                controller.cancelled = true
                SdkStandIn.roomLists.remove(controller)
                vtable.uniffiFree!!.callback(a2)
            }
        }
        return FfiConverterTypeRoomListEntriesWithDynamicAdaptersResult.lower(
            RoomListEntriesWithDynamicAdaptersResult(
                RoomListDynamicEntriesController(UniffiWithHandle, SdkStandIn.insert(controller)),
                TaskHandle(UniffiWithHandle, task),
            ),
        )
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_set_filter(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Byte {
        val c = obj<ControllerObject>(handle)
        c.filter = FfiConverterTypeRoomListEntriesDynamicFilterKind.lift(a1)
        c.pages = 1
        c.reset()
        return 1
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_add_one_page(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        obj<ControllerObject>(handle).addPage()

    override fun uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_reset_to_one_page(handle: Long, uniffiCallStatus: UniffiRustCallStatus) {
        val c = obj<ControllerObject>(handle)
        if (c.pages != 1) {
            c.pages = 1
            c.reset()
        }
    }

    // Clients, power levels

    override fun uniffi_matrix_sdk_ffi_fn_clone_client(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_constructor_client_login(a0: RustBuffer.ByValue, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val homeserverUrl = FfiConverterString.lift(a0)
        val username = FfiConverterString.lift(a1)
        val password = FfiConverterString.lift(a2)
        return future { SdkStandIn.insert(ClientObject(SdkStandIn.login(homeserverUrl, username, password))) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_constructor_client_restore(a0: RustBuffer.ByValue): Long {
        val session = FfiConverterTypeSession.lift(a0)
        return future {
            if (SdkStandIn.accessTokens[session.accessToken] != session.userId) throw matrixError("M_UNKNOWN_TOKEN", "Unrecognised access token")
            SdkStandIn.insert(ClientObject(session))
        }
    }

    // A QR code login plays the other device too: the device that opened the code's rendezvous
    // session checks the code shown here, hands over its account's login (a session of its own for
    // this device) and the secrets. Any other code finds no device there: the matrix_sdk part's
    // NotFound error (tag 5, then its message).
    override fun uniffi_matrix_sdk_ffi_fn_constructor_client_login_with_qr_code(a0: Long, a1: Long) = future {
        val vtable = vtables.getValue("qrloginprogresslistener") as UniffiVTableCallbackInterfaceQrLoginProgressListener
        val update = { p: QrLoginProgress -> vtable.onUpdate!!.callback(a1, FfiConverterTypeQrLoginProgress.lower(p), out(), status()) }
        try {
            update(QrLoginProgress.Starting)
            val code = obj<QrCode>(a0)
            val granting = SdkStandIn.rendezvous.remove(code.rendezvousUrl)?.takeIf { code.intent == uniffi.matrix_sdk_crypto.QrCodeIntent.RECIPROCATE }
                ?: throw StandInFailure(object : FfiConverterRustBuffer<String> {
                    override fun read(buf: java.nio.ByteBuffer) = FfiConverterString.read(buf)
                    override fun allocationSize(value: String) = 4UL + FfiConverterString.allocationSize(value)
                    override fun write(value: String, buf: java.nio.ByteBuffer) = FfiConverterString.write(value, buf.putInt(5))
                }.lower("No device waits at this code's rendezvous session"))
            val check = java.security.SecureRandom().nextInt(100)
            update(QrLoginProgress.EstablishingSecureChannel(check.toUByte(), "%02d".format(check)))
            update(QrLoginProgress.SyncingSecrets)
            SdkStandIn.insert(ClientObject(SdkStandIn.newSession(granting.userId, granting.homeserverUrl))).also { update(QrLoginProgress.Done) }
        } finally {
            vtable.uniffiFree!!.callback(a1)
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_client_session(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        call(uniffiCallStatus, RustBuffer.ByValue()) { FfiConverterTypeSession.lower(obj<ClientObject>(handle).session) }
    override fun uniffi_matrix_sdk_ffi_fn_method_client_encryption(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        call(uniffiCallStatus, 0L) { SdkStandIn.insert(EncryptionObject(obj<ClientObject>(handle).standIn)) }
    // Logging out revokes the session's access token, so it can't be restored again.
    override fun uniffi_matrix_sdk_ffi_fn_method_client_logout(handle: Long) =
        future { SdkStandIn.accessTokens.remove(obj<ClientObject>(handle).session.accessToken); Unit }

    // A knock on a room of the session or of the homeserver: only a room whose join rule is knock takes it, from a user it
    // doesn't ban; the user's membership becomes knock and the room joins the session.
    override fun uniffi_matrix_sdk_ffi_fn_method_client_knock(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        FfiConverterOptionalString.lift(a2)
        FfiConverterSequenceString.lift(a3)
        return future {
            val session = obj<ClientObject>(handle).standIn
            val room = session.rooms[id] ?: SdkStandIn.room(id) ?: throw matrixError("M_NOT_FOUND", "no room $id")
            if (room.joinRule != JoinRule.Knock || room.members[session.ownUserId] == MembershipState.Ban) throw matrixError("M_FORBIDDEN", "can't knock on $id")
            room.members[session.ownUserId] = MembershipState.Knock
            session.rooms[room.id] = room
            room.changed()
            roomHandle(session, room)
        }
    }
    override fun uniffi_matrix_sdk_ffi_fn_method_client_sync_service(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        call(uniffiCallStatus, 0L) { SdkStandIn.insert(SyncServiceObject(obj<ClientObject>(handle)).also { SdkStandIn.syncServices.add(it) }) }
    override fun uniffi_matrix_sdk_ffi_fn_method_client_get_notification_settings(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        call(uniffiCallStatus, 0L) { SdkStandIn.insert(NotificationSettingsObject(obj<ClientObject>(handle).standIn)) }
    override fun uniffi_matrix_sdk_ffi_fn_free_client(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_method_syncservice_room_list_service(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        call(uniffiCallStatus, 0L) { SdkStandIn.insert(RoomListServiceObject(obj<SyncServiceObject>(handle).client.standIn)) }
    override fun uniffi_matrix_sdk_ffi_fn_clone_roompowerlevels(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_roompowerlevels(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_method_room_get_power_levels(handle: Long) = future {
        val r = room(handle)
        SdkStandIn.insert(PowerLevelsObject(r.session.ownUserId, r.room))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_room_apply_power_level_changes(handle: Long, a1: uniffi.matrix_sdk.RustBuffer.ByValue): Long {
        val c = uniffi.matrix_sdk.FfiConverterTypeRoomPowerLevelChanges.lift(a1)
        return future {
            val r = room(handle)
            val room = joinedRoom(handle)
            val pl = PowerLevelsObject(r.session.ownUserId, room)
            if (pl.level(r.session.ownUserId) < pl.stateLevel(uniffi.ruma_events.StateEventType.RoomPowerLevels)) {
                throw matrixError("M_FORBIDDEN", "not allowed to change the power levels of ${room.id}")
            }
            val l = room.levels
            room.levels = RoomPowerLevelsValues(
                c.ban ?: l.ban, c.invite ?: l.invite, c.kick ?: l.kick, c.redact ?: l.redact, c.eventsDefault ?: l.eventsDefault,
                c.stateDefault ?: l.stateDefault, c.usersDefault ?: l.usersDefault, c.roomName ?: l.roomName,
                c.roomAvatar ?: l.roomAvatar, c.roomTopic ?: l.roomTopic, c.spaceChild ?: l.spaceChild, c.beacon ?: l.beacon,
                c.beaconInfo ?: l.beaconInfo,
            )
        }
    }

    // Answers whether userId (the own user when null) has at least the level the action needs.
    private fun can(handle: Long, user: RustBuffer.ByValue?, status: UniffiRustCallStatus, needed: PowerLevelsObject.() -> Long): Byte {
        val pl = obj<PowerLevelsObject>(handle)
        val userId = user?.let { FfiConverterString.lift(it) } ?: pl.ownUserId
        return call(status, 0) { FfiConverterBoolean.lower(pl.level(userId) >= pl.needed()) }
    }

    private val redaction = uniffi.ruma_events.MessageLikeEventType.RoomRedaction
    private val pinned = uniffi.ruma_events.StateEventType.RoomPinnedEvents
    private fun message(b: uniffi.ruma_events.RustBuffer.ByValue) = uniffi.ruma_events.FfiConverterTypeMessageLikeEventType.lift(b)
    private fun state(b: uniffi.ruma_events.RustBuffer.ByValue) = uniffi.ruma_events.FfiConverterTypeStateEventType.lift(b)

    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_ban(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = can(handle, null, uniffiCallStatus) { levels.ban }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_invite(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = can(handle, null, uniffiCallStatus) { levels.invite }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_kick(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = can(handle, null, uniffiCallStatus) { levels.kick }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_pin_unpin(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = can(handle, null, uniffiCallStatus) { stateLevel(pinned) }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_other(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = can(handle, null, uniffiCallStatus) { maxOf(levels.redact, messageLevel(redaction)) }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_redact_own(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = can(handle, null, uniffiCallStatus) { messageLevel(redaction) }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_trigger_room_notification(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = can(handle, null, uniffiCallStatus) { notificationsRoom }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_message(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        message(a1).let { t -> can(handle, null, uniffiCallStatus) { messageLevel(t) } }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_own_user_send_state(handle: Long, a1: uniffi.ruma_events.RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        state(a1).let { t -> can(handle, null, uniffiCallStatus) { stateLevel(t) } }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_ban(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) = can(handle, a1, uniffiCallStatus) { levels.ban }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_invite(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) = can(handle, a1, uniffiCallStatus) { levels.invite }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_kick(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) = can(handle, a1, uniffiCallStatus) { levels.kick }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_pin_unpin(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) = can(handle, a1, uniffiCallStatus) { stateLevel(pinned) }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_other(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) = can(handle, a1, uniffiCallStatus) { maxOf(levels.redact, messageLevel(redaction)) }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_redact_own(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) = can(handle, a1, uniffiCallStatus) { messageLevel(redaction) }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_trigger_room_notification(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) = can(handle, a1, uniffiCallStatus) { notificationsRoom }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_message(handle: Long, a1: RustBuffer.ByValue, a2: uniffi.ruma_events.RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        message(a2).let { t -> can(handle, a1, uniffiCallStatus) { messageLevel(t) } }
    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_can_user_send_state(handle: Long, a1: RustBuffer.ByValue, a2: uniffi.ruma_events.RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        state(a2).let { t -> can(handle, a1, uniffiCallStatus) { stateLevel(t) } }

    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_events(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterMapTypeFfiTimelineEventTypeLong.lower(obj<PowerLevelsObject>(handle).events)

    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_user_power_levels(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterMapStringLong.lower(obj<PowerLevelsObject>(handle).users)

    override fun uniffi_matrix_sdk_ffi_fn_method_roompowerlevels_values(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterTypeRoomPowerLevelsValues.lower(obj<PowerLevelsObject>(handle).levels)

    // QR login codes: "MATRIX", version 2, intent (0 login, 1 reciprocate), a 32-byte key, the
    // rendezvous URL and, when reciprocating, the server name; lengths are 2-byte big-endian.

    private class QrCode(val bytes: ByteArray, val intent: uniffi.matrix_sdk_crypto.QrCodeIntent, val rendezvousUrl: String, val serverName: String?)

    private fun decodeQr(bytes: ByteArray): QrCode {
        fun fail(message: String): Nothing = throw StandInFailure(FfiConverterTypeQrCodeDecodeError.lower(QrCodeDecodeException.Crypto(message)))
        val b = java.nio.ByteBuffer.wrap(bytes)
        fun string(): String {
            if (b.remaining() < 2) fail("truncated")
            val n = b.getShort().toInt() and 0xffff
            if (b.remaining() < n) fail("truncated")
            return String(ByteArray(n).also { b.get(it) }, Charsets.UTF_8)
        }
        if (bytes.size < 40 || String(bytes, 0, 6, Charsets.US_ASCII) != "MATRIX") fail("not a Matrix login QR code")
        b.position(6)
        val version = b.get().toInt()
        if (version != 2) fail("unsupported version $version")
        val intent = when (b.get().toInt()) {
            0 -> uniffi.matrix_sdk_crypto.QrCodeIntent.LOGIN
            1 -> uniffi.matrix_sdk_crypto.QrCodeIntent.RECIPROCATE
            else -> fail("unknown intent")
        }
        b.position(b.position() + 32)
        val url = string()
        val server = if (intent == uniffi.matrix_sdk_crypto.QrCodeIntent.RECIPROCATE) string() else null
        if (b.hasRemaining()) fail("trailing bytes")
        return QrCode(bytes, intent, url, server)
    }

    override fun uniffi_matrix_sdk_ffi_fn_constructor_qrcodedata_from_bytes(a0: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        val bytes = FfiConverterByteArray.lift(a0)
        return call(uniffiCallStatus, 0L) { SdkStandIn.insert(decodeQr(bytes)) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_clone_qrcodedata(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_qrcodedata(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_base_url(handle: Long, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue {
        val uri = runCatching { java.net.URI(obj<QrCode>(handle).rendezvousUrl) }.getOrNull()
        val base = uri?.takeIf { (it.scheme == "https" || it.scheme == "http") && it.host != null }
            ?.let { "${it.scheme}://${it.host}${if (it.port >= 0) ":" + it.port else ""}/" }
        return FfiConverterOptionalString.lower(base)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_intent(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        uniffi.matrix_sdk_crypto.FfiConverterTypeQrCodeIntent.lower(obj<QrCode>(handle).intent)

    override fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_server_name(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterOptionalString.lower(obj<QrCode>(handle).serverName)

    override fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_to_base64(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterString.lower(java.util.Base64.getEncoder().encodeToString(obj<QrCode>(handle).bytes))

    override fun uniffi_matrix_sdk_ffi_fn_method_qrcodedata_to_bytes(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterByteArray.lower(obj<QrCode>(handle).bytes)

    // Tracing spans: each thread has its own stack of entered spans; current() is its top.

    private class SpanState(val target: String, val name: String, val level: LogLevel?, val traceId: String?, val none: Boolean)

    private val entered = ThreadLocal.withInitial { ArrayDeque<SpanState>() }

    override fun uniffi_matrix_sdk_ffi_fn_constructor_span_new(a0: RustBuffer.ByValue, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: RustBuffer.ByValue, a5: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        // The file and line are read and dropped, and no span made here reaches any log; the SDK
        // opens a tracing span with them.
        FfiConverterString.lift(a0)
        FfiConverterOptionalUInt.lift(a1)
        val level = FfiConverterTypeLogLevel.lift(a2)
        return SdkStandIn.insert(SpanState(FfiConverterString.lift(a3), FfiConverterString.lift(a4), level, FfiConverterOptionalString.lift(a5), false))
    }

    override fun uniffi_matrix_sdk_ffi_fn_constructor_span_current(uniffiCallStatus: UniffiRustCallStatus): Long =
        SdkStandIn.insert(entered.get().lastOrNull() ?: SpanState("", "", null, null, true))

    override fun uniffi_matrix_sdk_ffi_fn_constructor_span_new_bridge_span(a0: RustBuffer.ByValue, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): Long {
        val target = FfiConverterString.lift(a0)
        val traceId = FfiConverterOptionalString.lift(a1) ?: java.util.UUID.randomUUID().toString()
        return SdkStandIn.insert(SpanState(target, "bridge", LogLevel.INFO, traceId, false))
    }

    override fun uniffi_matrix_sdk_ffi_fn_clone_span(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_span(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_method_span_enter(handle: Long, uniffiCallStatus: UniffiRustCallStatus) {
        val span = obj<SpanState>(handle)
        if (!span.none) entered.get().addLast(span)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_span_exit(handle: Long, uniffiCallStatus: UniffiRustCallStatus) {
        val stack = entered.get()
        val i = stack.lastIndexOf(obj<SpanState>(handle))
        if (i >= 0) stack.removeAt(i)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_span_is_none(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterBoolean.lower(obj<SpanState>(handle).none)

    // Verification emojis

    class Emoji(val symbol: String, val description: String)

    override fun uniffi_matrix_sdk_ffi_fn_clone_sessionverificationemoji(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_sessionverificationemoji(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationemoji_description(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterString.lower(obj<Emoji>(handle).description)
    override fun uniffi_matrix_sdk_ffi_fn_method_sessionverificationemoji_symbol(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterString.lower(obj<Emoji>(handle).symbol)

    // Thread lists

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistentrieslistener(vtable: UniffiVTableCallbackInterfaceThreadListEntriesListener.UniffiByValue) {
        vtables["threadlistentrieslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_threadlistpaginationstatelistener(vtable: UniffiVTableCallbackInterfaceThreadListPaginationStateListener.UniffiByValue) {
        vtables["threadlistpaginationstatelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_clone_threadlistservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_threadlistservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_method_room_thread_list_service(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        room(handle).let { SdkStandIn.insert(ThreadListObject(it.session, it.room, 20)) }

    private fun threads(handle: Long) = obj<ThreadListObject>(handle)

    override fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_paginate(handle: Long) = future {
        val list = threads(handle)
        list.moveTo(uniffi.matrix_sdk_ui.ThreadListPaginationState.Loading)
        val all = list.threads()
        list.shown = minOf(all.size, list.shown + list.pageSize)
        val items = list.items()
        list.itemListeners.forEach { it(items) }
        list.moveTo(uniffi.matrix_sdk_ui.ThreadListPaginationState.Idle(list.shown >= all.size))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_reset(handle: Long) = future {
        val list = threads(handle)
        list.shown = 0
        list.itemListeners.forEach { it(emptyList()) }
        list.moveTo(uniffi.matrix_sdk_ui.ThreadListPaginationState.Idle(false))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_items(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        FfiConverterSequenceTypeThreadListItem.lower(threads(handle).items())

    override fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_pagination_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        uniffi.matrix_sdk_ui.FfiConverterTypeThreadListPaginationState.lower(threads(handle).state)

    override fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_items_updates(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("threadlistentrieslistener") as UniffiVTableCallbackInterfaceThreadListEntriesListener
        val list = threads(handle)
        val listener = { items: List<ThreadListItem> -> vtable.onUpdate!!.callback(a1, FfiConverterSequenceTypeThreadListItem.lower(items), out(), status()) }
        return listen { on ->
            if (on) list.itemListeners.add(listener) else list.itemListeners.remove(listener).also { vtable.uniffiFree!!.callback(a1) }
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_pagination_state_updates(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("threadlistpaginationstatelistener") as UniffiVTableCallbackInterfaceThreadListPaginationStateListener
        val list = threads(handle)
        val listener = { s: uniffi.matrix_sdk_ui.ThreadListPaginationState ->
            vtable.onUpdate!!.callback(a1, uniffi.matrix_sdk_ui.FfiConverterTypeThreadListPaginationState.lower(s), out(), status())
        }
        return listen { on ->
            if (on) list.stateListeners.add(listener) else list.stateListeners.remove(listener).also { vtable.uniffiFree!!.callback(a1) }
        }
    }

    // Encryption

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupstatelistener(vtable: UniffiVTableCallbackInterfaceBackupStateListener.UniffiByValue) {
        vtables["backupstatelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_backupsteadystatelistener(vtable: UniffiVTableCallbackInterfaceBackupSteadyStateListener.UniffiByValue) {
        vtables["backupsteadystatelistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_dehydrateddeviceeventlistener(vtable: UniffiVTableCallbackInterfaceDehydratedDeviceEventListener.UniffiByValue) {
        vtables["dehydrateddeviceeventlistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_clone_encryption(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_encryption(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_identityresethandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_identityresethandle(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_useridentity(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_useridentity(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    private fun enc(handle: Long) = obj<EncryptionObject>(handle)

    private fun dehydrationFailure(msg: String) = StandInFailure(FfiConverterTypeDehydratedDeviceError.lower(DehydratedDeviceException.Failed(msg)))

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_backup_exists_on_server(handle: Long) = future {
        (if (enc(handle).backup == BackupState.ENABLED) 1 else 0).toByte()
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_curve25519_key(handle: Long) = future { FfiConverterOptionalString.lower(enc(handle).curve25519) }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_ed25519_key(handle: Long) = future { FfiConverterOptionalString.lower(enc(handle).ed25519) }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_create_dehydrated_device(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        FfiConverterOptionalString.lift(a1)
        val pickleKey = FfiConverterString.lift(a2)
        return future {
            val e = enc(handle)
            if (pickleKey.isEmpty()) throw dehydrationFailure("empty pickle key")
            val deviceId = e.newKey(8).uppercase()
            e.dehydratedDevice = deviceId
            e.pickleKey = pickleKey
            e.dehydratedListeners.forEach { it(DehydratedDeviceEvent.CREATED) }
            FfiConverterString.lower(deviceId)
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_delete_dehydrated_device(handle: Long) = future {
        val e = enc(handle)
        if (e.dehydratedDevice == null) throw dehydrationFailure("no dehydrated device")
        e.dehydratedDevice = null
        e.pickleKey = null
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_rehydrate_dehydrated_device(handle: Long, a1: RustBuffer.ByValue): Long {
        val pickleKey = FfiConverterString.lift(a1)
        return future {
            val e = enc(handle)
            val found = e.dehydratedDevice != null && e.pickleKey == pickleKey
            if (found) e.dehydratedListeners.forEach { it(DehydratedDeviceEvent.REHYDRATED) }
            (if (found) 1 else 0).toByte()
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_start_dehydrated_devices(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val key = FfiConverterString.lift(a1)
        FfiConverterTypeStartDehydratedDevicesSettings.lift(a2)
        return future {
            val e = enc(handle)
            if (e.recoveryKey == null || key.filterNot { it.isWhitespace() } != e.recoveryKey!!.filterNot { it.isWhitespace() }) throw dehydrationFailure("the recovery key is wrong")
            e.dehydrating = true
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_stop_dehydrated_devices(handle: Long, uniffiCallStatus: UniffiRustCallStatus) {
        enc(handle).dehydrating = false
    }

    /**
     * A fixed answer: dehydrated devices always count as supported, whereas the SDK asks the
     * homeserver.
     */
    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_is_dehydrated_device_supported(handle: Long) = future { 1.toByte() }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_enable_backups(handle: Long) = future {
        val e = enc(handle)
        if (e.backup == BackupState.ENABLED) throw StandInFailure(FfiConverterTypeRecoveryError.lower(RecoveryException.Client("a backup already exists on the server")))
        e.moveBackup(BackupState.CREATING)
        e.moveBackup(BackupState.ENABLED)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_enable_recovery(handle: Long, a1: Byte, a2: RustBuffer.ByValue, a3: Long): Long {
        // The passphrase is read and dropped, and the flag in a1 is never read, so the recovery
        // key comes out the same way whatever they hold, while the SDK acts on both.
        FfiConverterOptionalString.lift(a2)
        return future {
            val vtable = vtables.getValue("enablerecoveryprogresslistener") as UniffiVTableCallbackInterfaceEnableRecoveryProgressListener
            val progress = { p: EnableRecoveryProgress -> vtable.onUpdate!!.callback(a3, FfiConverterTypeEnableRecoveryProgress.lower(p), out(), status()) }
            val e = enc(handle)
            progress(EnableRecoveryProgress.Starting)
            if (e.backup != BackupState.ENABLED) {
                progress(EnableRecoveryProgress.CreatingBackup)
                e.moveBackup(BackupState.ENABLED)
            }
            progress(EnableRecoveryProgress.CreatingRecoveryKey)
            val key = e.newRecoveryKey()
            e.recoveryKey = key
            e.moveRecovery(RecoveryState.ENABLED)
            progress(EnableRecoveryProgress.Done(key))
            vtable.uniffiFree!!.callback(a3)
            FfiConverterString.lower(key)
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_disable_recovery(handle: Long) = future {
        val e = enc(handle)
        e.recoveryKey = null
        e.moveBackup(BackupState.DISABLING)
        e.moveBackup(BackupState.UNKNOWN)
        e.moveRecovery(RecoveryState.DISABLED)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_reset_recovery_key(handle: Long) = future {
        val e = enc(handle)
        if (e.recoveryKey == null) throw StandInFailure(FfiConverterTypeRecoveryError.lower(RecoveryException.SecretStorage("no recovery key is set up")))
        val key = e.newRecoveryKey()
        e.recoveryKey = key
        FfiConverterString.lower(key)
    }

    private fun recover(handle: Long, a1: RustBuffer.ByValue, fixBackup: Boolean): Long {
        val key = FfiConverterString.lift(a1)
        return future {
            val e = enc(handle)
            e.checkKey(key)
            if (fixBackup && e.backup != BackupState.ENABLED) e.moveBackup(BackupState.ENABLED)
            e.moveRecovery(RecoveryState.ENABLED)
            e.moveVerification(VerificationState.VERIFIED)
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_recover(handle: Long, a1: RustBuffer.ByValue) = recover(handle, a1, false)

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_fix_backup(handle: Long, a1: RustBuffer.ByValue) = recover(handle, a1, true)

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_reset(handle: Long, a1: RustBuffer.ByValue): Long {
        val key = FfiConverterString.lift(a1)
        return future {
            val e = enc(handle)
            e.checkKey(key)
            val new = e.newRecoveryKey()
            e.recoveryKey = new
            e.moveRecovery(RecoveryState.ENABLED)
            e.moveVerification(VerificationState.VERIFIED)
            FfiConverterString.lower(new)
        }
    }

    /**
     * A fixed answer of false, whereas the SDK looks at the user's other devices to decide.
     */
    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_has_devices_to_verify_against(handle: Long) = future { 0.toByte() }

    /**
     * A fixed answer of true, whereas the SDK looks at the user's other devices to decide.
     */
    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_is_last_device(handle: Long) = future { 1.toByte() }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_import_secrets_bundle(handle: Long, a1: Long) = future {
        if (!objects.containsKey(a1)) throw StandInFailure(FfiConverterTypeClientError.lower(ClientException.Generic("unknown secrets bundle", null)))
        free(a1)
        enc(handle).moveVerification(VerificationState.VERIFIED)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_reset_identity(handle: Long) = future {
        val e = enc(handle)
        e.moveVerification(VerificationState.UNVERIFIED)
        FfiConverterOptionalTypeIdentityResetHandle.lower(IdentityResetHandle(UniffiWithHandle, SdkStandIn.insert(IdentityResetObject(e))))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_user_identity(handle: Long, a1: RustBuffer.ByValue, a2: Byte): Long {
        val userId = FfiConverterString.lift(a1)
        return future {
            val session = enc(handle).session
            if (!userId.startsWith("@") || !userId.contains(":")) throw StandInFailure(FfiConverterTypeClientError.lower(ClientException.Generic("invalid user id: $userId", null)))
            val known = userId == session.ownUserId || session.rooms.values.any { it.members.containsKey(userId) }
            FfiConverterOptionalTypeUserIdentity.lower(if (known) UserIdentity(UniffiWithHandle, SdkStandIn.insert(UserIdentityObject(userId))) else null)
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_backup_upload_steady_state(handle: Long, a1: RustBuffer.ByValue): Long {
        // The listener hears Done once and is then freed, with no upload progress reported in
        // between; the SDK reports progress while room keys are uploaded.
        val buf = a1.asByteBuffer()!!
        val listener = if (buf.get().toInt() == 0) null else buf.getLong()
        return future {
            if (enc(handle).backup != BackupState.ENABLED) {
                throw StandInFailure(FfiConverterTypeSteadyStateError.lower(SteadyStateException.BackupDisabled("key backup is not enabled")))
            }
            if (listener != null) {
                val vtable = vtables.getValue("backupsteadystatelistener") as UniffiVTableCallbackInterfaceBackupSteadyStateListener
                vtable.onUpdate!!.callback(listener, FfiConverterTypeBackupUploadState.lower(BackupUploadState.Done), out(), status())
                vtable.uniffiFree!!.callback(listener)
            }
        }
    }

    /**
     * Returns as soon as it is polled, because no encryption setup runs in the background here.
     */
    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_e2ee_initialization_tasks(handle: Long) = future { enc(handle); Unit }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = FfiConverterTypeBackupState.lower(enc(handle).backup)

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = FfiConverterTypeRecoveryState.lower(enc(handle).recovery)

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = FfiConverterTypeVerificationState.lower(enc(handle).verification)

    private fun <T> subscribe(list: MutableList<(T) -> Unit>, notify: (T) -> Unit, free: () -> Unit): Long =
        listen { on -> if (on) list.add(notify) else list.remove(notify).also { free() } }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state_listener(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("backupstatelistener") as UniffiVTableCallbackInterfaceBackupStateListener
        return subscribe(enc(handle).backupListeners, { s: BackupState -> vtable.onUpdate!!.callback(a1, FfiConverterTypeBackupState.lower(s), out(), status()) }) { vtable.uniffiFree!!.callback(a1) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state_listener(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("recoverystatelistener") as UniffiVTableCallbackInterfaceRecoveryStateListener
        return subscribe(enc(handle).recoveryListeners, { s: RecoveryState -> vtable.onUpdate!!.callback(a1, FfiConverterTypeRecoveryState.lower(s), out(), status()) }) { vtable.uniffiFree!!.callback(a1) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state_listener(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("verificationstatelistener") as UniffiVTableCallbackInterfaceVerificationStateListener
        return subscribe(enc(handle).verificationListeners, { s: VerificationState -> vtable.onUpdate!!.callback(a1, FfiConverterTypeVerificationState.lower(s), out(), status()) }) { vtable.uniffiFree!!.callback(a1) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_encryption_dehydrated_device_event_listener(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("dehydrateddeviceeventlistener") as UniffiVTableCallbackInterfaceDehydratedDeviceEventListener
        return subscribe(enc(handle).dehydratedListeners, { s: DehydratedDeviceEvent -> vtable.onUpdate!!.callback(a1, FfiConverterTypeDehydratedDeviceEvent.lower(s), out(), status()) }) { vtable.uniffiFree!!.callback(a1) }
    }

    // Message search

    override fun uniffi_matrix_sdk_ffi_fn_clone_searchservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_searchservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_method_searchservice_set_query(handle: Long, a1: RustBuffer.ByValue): Long {
        val q = FfiConverterString.lift(a1)
        return future {
            val search = obj<SearchObject>(handle)
            search.query = q
            search.matches = search.search(q)
            search.shown = 0
            search.resultListeners.forEach { it(SearchServiceResultsUpdate.Clear) }
            search.moveTo(uniffi.matrix_sdk_ui.SearchServicePaginationState.Idle(search.matches.isEmpty()))
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_searchservice_paginate(handle: Long) = future {
        val search = obj<SearchObject>(handle)
        if (search.query == null) throw StandInFailure(FfiConverterTypeClientError.lower(ClientException.Generic("no search query set", null)))
        search.moveTo(uniffi.matrix_sdk_ui.SearchServicePaginationState.Loading)
        val page = search.matches.drop(search.shown).take(search.pageSize)
        search.shown += page.size
        if (page.isNotEmpty()) search.resultListeners.forEach { it(SearchServiceResultsUpdate.Append(page)) }
        search.moveTo(uniffi.matrix_sdk_ui.SearchServicePaginationState.Idle(search.shown >= search.matches.size))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_searchservice_pagination_state(handle: Long, uniffiCallStatus: UniffiRustCallStatus) =
        uniffi.matrix_sdk_ui.FfiConverterTypeSearchServicePaginationState.lower(obj<SearchObject>(handle).state)

    override fun uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_pagination_state_updates(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("searchservicepaginationstatelistener") as UniffiVTableCallbackInterfaceSearchServicePaginationStateListener
        val search = obj<SearchObject>(handle)
        val listener = { s: uniffi.matrix_sdk_ui.SearchServicePaginationState ->
            vtable.onUpdate!!.callback(a1, uniffi.matrix_sdk_ui.FfiConverterTypeSearchServicePaginationState.lower(s), out(), status())
        }
        return listen { on ->
            if (on) search.stateListeners.add(listener) else search.stateListeners.remove(listener).also { vtable.uniffiFree!!.callback(a1) }
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_results(handle: Long, a1: Long) = future {
        val vtable = vtables.getValue("searchserviceresultslistener") as UniffiVTableCallbackInterfaceSearchServiceResultsListener
        val search = obj<SearchObject>(handle)
        val listener = { u: SearchServiceResultsUpdate ->
            vtable.onUpdate!!.callback(a1, FfiConverterSequenceTypeSearchServiceResultsUpdate.lower(listOf(u)), out(), status())
        }
        listen { on ->
            if (on) search.resultListeners.add(listener) else search.resultListeners.remove(listener).also { vtable.uniffiFree!!.callback(a1) }
        }
    }

    // Notification settings

    private fun settings(handle: Long) = obj<NotificationSettingsObject>(handle)

    private fun notificationError(e: NotificationSettingsException) = StandInFailure(FfiConverterTypeNotificationSettingsError.lower(e))

    private fun roomId(id: String): String {
        if (!id.startsWith("!") || !id.contains(":")) throw notificationError(NotificationSettingsException.InvalidRoomId(id))
        return id
    }

    private fun flag(b: Boolean) = FfiConverterBoolean.lower(b)

    private fun toggle(handle: Long, rule: String) = future { flag(settings(handle).isEnabled(rule)) }

    private fun setToggle(handle: Long, rule: String, on: Byte) = future {
        val s = settings(handle)
        s.enabled[rule] = FfiConverterBoolean.lift(on)
        s.changed()
    }

    override fun uniffi_matrix_sdk_ffi_fn_clone_notificationsettings(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_notificationsettings(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_can_homeserver_push_encrypted_event_to_device(handle: Long) = future { flag(settings(handle).homeserverPushesEncrypted) }

    // The device can push encrypted events when the homeserver can and the rules for them are on.
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_can_push_encrypted_event_to_device(handle: Long) = future {
        val s = settings(handle)
        flag(s.homeserverPushesEncrypted && s.default(true, false) != RoomNotificationMode.MUTE)
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_contains_keywords_rules(handle: Long) = future {
        flag(settings(handle).rules.values.any { it.kind == RuleKind.CONTENT })
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_default_room_notification_mode(handle: Long, a1: Byte, a2: Byte) = future {
        FfiConverterTypeRoomNotificationMode.lower(settings(handle).default(FfiConverterBoolean.lift(a1), FfiConverterBoolean.lift(a2)))
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_default_room_notification_mode(handle: Long, a1: Byte, a2: Byte, a3: RustBuffer.ByValue): Long {
        val mode = FfiConverterTypeRoomNotificationMode.lift(a3)
        return future {
            val s = settings(handle)
            s.defaults[FfiConverterBoolean.lift(a1) to FfiConverterBoolean.lift(a2)] = mode
            s.changed()
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_raw_push_rules(handle: Long) = future { FfiConverterString.lower(settings(handle).rawRules()) }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_room_notification_settings(handle: Long, a1: RustBuffer.ByValue, a2: Byte, a3: Byte): Long {
        val id = FfiConverterString.lift(a1)
        return future {
            val s = settings(handle)
            val own = s.roomModes[roomId(id)]
            FfiConverterTypeRoomNotificationSettings.lower(
                RoomNotificationSettings(own ?: s.default(FfiConverterBoolean.lift(a2), FfiConverterBoolean.lift(a3)), own == null),
            )
        }
    }

    // Per-room rules are always enabled here, so asking for disabled ones finds none.
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_rooms_with_user_defined_rules(handle: Long, a1: RustBuffer.ByValue): Long {
        val enabled = FfiConverterOptionalBoolean.lift(a1)
        return future { FfiConverterSequenceString.lower(if (enabled == false) emptyList() else settings(handle).roomModes.keys.toList()) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_get_user_defined_room_notification_mode(handle: Long, a1: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        return future {
            val mode = settings(handle).roomModes[roomId(id)] ?: throw notificationError(NotificationSettingsException.RuleNotFound(id))
            FfiConverterTypeRoomNotificationMode.lower(mode)
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_notification_mode(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        val mode = FfiConverterTypeRoomNotificationMode.lift(a2)
        return future {
            val s = settings(handle)
            s.roomModes[roomId(id)] = mode
            s.changed()
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_restore_default_room_notification_mode(handle: Long, a1: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        return future {
            val s = settings(handle)
            if (s.roomModes.remove(roomId(id)) != null) s.changed()
        }
    }

    // A muted room goes back to its default mode, or to all messages when the default is mute.
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_unmute_room(handle: Long, a1: RustBuffer.ByValue, a2: Byte, a3: Byte): Long {
        val id = FfiConverterString.lift(a1)
        return future {
            val s = settings(handle)
            val default = s.default(FfiConverterBoolean.lift(a2), FfiConverterBoolean.lift(a3))
            if (s.roomModes[roomId(id)] == RoomNotificationMode.MUTE) s.roomModes.remove(id)
            if (s.roomModes[id] == null && default == RoomNotificationMode.MUTE) s.roomModes[id] = RoomNotificationMode.ALL_MESSAGES
            s.changed()
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_custom_push_rule(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, a4: RustBuffer.ByValue): Long {
        val id = FfiConverterString.lift(a1)
        val rule = PushRule(FfiConverterTypeRuleKind.lift(a2), FfiConverterSequenceTypeAction.lift(a3), FfiConverterSequenceTypePushCondition.lift(a4))
        return future {
            if (id.isBlank() || id.startsWith(".")) throw notificationError(NotificationSettingsException.InvalidParameter("rule id $id"))
            val s = settings(handle)
            s.rules[id] = rule
            s.changed()
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_call_enabled(handle: Long) = toggle(handle, ".m.rule.call")
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_invite_for_me_enabled(handle: Long) = toggle(handle, ".m.rule.invite_for_me")
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_room_mention_enabled(handle: Long) = toggle(handle, ".m.rule.is_room_mention")
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_is_user_mention_enabled(handle: Long) = toggle(handle, ".m.rule.is_user_mention")
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_call_enabled(handle: Long, a1: Byte) = setToggle(handle, ".m.rule.call", a1)
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_invite_for_me_enabled(handle: Long, a1: Byte) = setToggle(handle, ".m.rule.invite_for_me", a1)
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_room_mention_enabled(handle: Long, a1: Byte) = setToggle(handle, ".m.rule.is_room_mention", a1)
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_user_mention_enabled(handle: Long, a1: Byte) = setToggle(handle, ".m.rule.is_user_mention", a1)

    // The delegate is told of every change until another one (or none) is set.
    override fun uniffi_matrix_sdk_ffi_fn_method_notificationsettings_set_delegate(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) {
        val bytes = a1.asByteBuffer()!!
        val delegate = if (bytes.get().toInt() == 0) null else bytes.getLong()
        val vtable = vtables.getValue("notificationsettingsdelegate") as UniffiVTableCallbackInterfaceNotificationSettingsDelegate
        val s = settings(handle)
        s.delegate = delegate?.let { h -> { vtable.settingsDidChange!!.callback(h, out(), status()) } }
    }

    // QR login: the check code typed on this device, to be sent to the other one

    // The check code session of one login: sent at most once.
    class CheckCode {
        var sent: UByte? = null
    }

    override fun uniffi_matrix_sdk_ffi_fn_clone_checkcodesender(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_checkcodesender(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_continuationmessagesender(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_continuationmessagesender(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_method_checkcodesender_send(handle: Long, a1: Byte): Long {
        val code = FfiConverterUByte.lift(a1)
        return future {
            val check = obj<Any>(handle)
            if (code > 99u) throw StandInFailure(FfiConverterTypeHumanQrLoginError.lower(HumanQrLoginException.InvalidCheckCode("check code $code")))
            if (check is StandInGrant) return@future check.check(code)
            check as CheckCode
            if (check.sent != null) throw StandInFailure(FfiConverterTypeHumanQrLoginError.lower(HumanQrLoginException.AlreadySent("check code already sent")))
            check.sent = code
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_syncservicestateobserver(vtable: UniffiVTableCallbackInterfaceSyncServiceStateObserver.UniffiByValue) {
        vtables["syncservicestateobserver"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_syncservice_start(handle: Long) = future { obj<SyncServiceObject>(handle).start() }
    override fun uniffi_matrix_sdk_ffi_fn_method_syncservice_stop(handle: Long) = future { obj<SyncServiceObject>(handle).moveTo(SyncServiceState.IDLE) }

    override fun uniffi_matrix_sdk_ffi_fn_method_syncservice_state(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("syncservicestateobserver") as UniffiVTableCallbackInterfaceSyncServiceStateObserver
        val sync = obj<SyncServiceObject>(handle)
        val listener = { s: SyncServiceState -> vtable.onUpdate!!.callback(a1, FfiConverterTypeSyncServiceState.lower(s), out(), status()) }
        listener(sync.state)
        return listen { on -> if (on) sync.listeners.add(listener) else sync.listeners.remove(listener).also { vtable.uniffiFree!!.callback(a1) } }
    }

    override fun uniffi_matrix_sdk_ffi_fn_clone_syncservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_syncservice(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)
    override fun uniffi_matrix_sdk_ffi_fn_clone_timelineevent(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_timelineevent(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    // Granting a login by QR code. For a new mobile, the handler makes a reciprocating code (the
    // session's server and a rendezvous URL on it) and tells the listener it is ready; once the other
    // device (SdkStandIn.scanGrantCode) scans it, the grant goes on (StandInGrant). For a desktop, the
    // code that this device scanned starts the grant at once. Each grant's future ends with it.
    private class GrantLoginObject(val client: ClientObject)

    override fun uniffi_matrix_sdk_ffi_fn_method_client_new_grant_login_with_qr_code_handler(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        call(uniffiCallStatus, 0L) { SdkStandIn.insert(GrantLoginObject(obj<ClientObject>(handle))) }

    private fun grant(handle: Long, qrCode: ByteArray?, ended: Future, report: (StandInGrant, String) -> Unit) = StandInGrant(
        obj<GrantLoginObject>(handle).client.session.userId.substringAfter(':'), qrCode,
        { g, step -> report(g, step) },
        { failure -> ended.finish(if (failure == null) Result.success(Unit) else Result.failure(StandInFailure(GrantError.lower(failure)))) },
    ).also { SdkStandIn.grants += it }

    // A grant's error as the SDK writes it and FfiConverterTypeHumanQrGrantLoginError reads it: its tag, then its message.
    private object GrantError : FfiConverterRustBuffer<HumanQrGrantLoginException> {
        override fun read(buf: java.nio.ByteBuffer) = FfiConverterTypeHumanQrGrantLoginError.read(buf)
        override fun allocationSize(value: HumanQrGrantLoginException) = 4UL + FfiConverterString.allocationSize(value.message.orEmpty())
        override fun write(value: HumanQrGrantLoginException, buf: java.nio.ByteBuffer) =
            FfiConverterString.write(value.message.orEmpty(), buf.also { FfiConverterTypeHumanQrGrantLoginError.write(value, it) })
    }

    private fun continuation(g: StandInGrant) = ContinuationMessageSender(UniffiWithHandle, SdkStandIn.insert(g))

    override fun uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodehandler_generate(handle: Long, a1: Long): Long {
        val vtable = vtables.getValue("grantgeneratedqrloginprogresslistener") as UniffiVTableCallbackInterfaceGrantGeneratedQrLoginProgressListener
        val update = { p: GrantGeneratedQrLoginProgress -> vtable.onUpdate!!.callback(a1, FfiConverterTypeGrantGeneratedQrLoginProgress.lower(p), out(), status()) }
        update(GrantGeneratedQrLoginProgress.Starting)
        val server = obj<GrantLoginObject>(handle).client.session.userId.substringAfter(':')
        val parts = listOf("https://$server/_matrix/client/unstable/org.matrix.msc4108/rendezvous/${java.util.UUID.randomUUID()}", server).map { it.toByteArray() }
        val bytes = java.nio.ByteBuffer.allocate(40 + parts.sumOf { 2 + it.size }).put("MATRIX".toByteArray()).put(2).put(1)
            .put(ByteArray(32).also { java.security.SecureRandom().nextBytes(it) })
        parts.forEach { bytes.putShort(it.size.toShort()).put(it) }
        SdkStandIn.rendezvous[String(parts[0])] = obj<GrantLoginObject>(handle).client.session
        val ended = Future(null)
        grant(handle, bytes.array(), ended) { g, step ->
            update(
                when (step) {
                    "scanned" -> GrantGeneratedQrLoginProgress.QrScanned(CheckCodeSender(UniffiWithHandle, SdkStandIn.insert(g)))
                    "waiting" -> GrantGeneratedQrLoginProgress.WaitingForAuth(g.verificationUri, continuation(g))
                    "syncing" -> GrantGeneratedQrLoginProgress.SyncingSecrets
                    else -> GrantGeneratedQrLoginProgress.Done
                },
            )
        }
        update(GrantGeneratedQrLoginProgress.QrReady(QrCodeData(UniffiWithHandle, SdkStandIn.insert(decodeQr(bytes.array())))))
        return later(ended)
    }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_grantqrloginprogresslistener(vtable: UniffiVTableCallbackInterfaceGrantQrLoginProgressListener.UniffiByValue) {
        vtables["grantqrloginprogresslistener"] = vtable
    }

    // A desktop's code (a new device's: login intent) starts the grant: the secure channel is made and its
    // check code shown here, for the desktop's user to type there (SdkStandIn.enterCheckCode).
    override fun uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodehandler_scan(handle: Long, a1: Long, a2: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("grantqrloginprogresslistener") as UniffiVTableCallbackInterfaceGrantQrLoginProgressListener
        val update = { p: GrantQrLoginProgress -> vtable.onUpdate!!.callback(a2, FfiConverterTypeGrantQrLoginProgress.lower(p), out(), status()) }
        val ended = Future(null)
        val g = grant(handle, null, ended) { g, step ->
            update(
                when (step) {
                    "waiting" -> GrantQrLoginProgress.WaitingForAuth(g.verificationUri, continuation(g))
                    "syncing" -> GrantQrLoginProgress.SyncingSecrets
                    else -> GrantQrLoginProgress.Done
                },
            )
        }
        update(GrantQrLoginProgress.Starting)
        if (obj<QrCode>(a1).intent != uniffi.matrix_sdk_crypto.QrCodeIntent.LOGIN) {
            g.end(HumanQrGrantLoginException.UnsupportedQrCodeType("not a new device's code"))
        } else {
            update(GrantQrLoginProgress.EstablishingSecureChannel(g.checkCode, g.checkCode.toString().padStart(2, '0')))
        }
        return SdkStandIn.insert(ended)
    }

    // The task is the grant's future, awaited under a handle of its own.
    override fun uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodetask_await(handle: Long): Long = clone(handle)

    // The user confirmed the login here: the new device carries on.
    override fun uniffi_matrix_sdk_ffi_fn_method_continuationmessagesender_send(handle: Long) = future { obj<StandInGrant>(handle).confirm() }

    // An item's event as JSON: its type, sender and content (a sent media message's content names its msgtype and file).
    override fun uniffi_matrix_sdk_ffi_fn_method_lazytimelineitemprovider_debug_info(handle: Long, uniffiCallStatus: UniffiRustCallStatus) = call(uniffiCallStatus, RustBuffer.ByValue()) {
        val ref = obj<EventRefObject>(handle)
        val id = ref.eventId
        val e = ref.room?.events?.get(id) ?: objects.values.asSequence().mapNotNull { (it as? TimelineObject)?.room?.events?.get(id) }.firstOrNull() ?: throw matrixError("M_NOT_FOUND", "Event not found: $id")
        val msgType = when (e.message) {
            is MessageType.Image -> "m.image"
            is MessageType.Audio -> "m.audio"
            is MessageType.Video -> "m.video"
            is MessageType.File -> "m.file"
            else -> null
        }
        val url = e.mediaUrl?.let { ",\"url\":${TimelineObject.json(it)}" }.orEmpty()
        val content = if (msgType == null) e.content else "{\"msgtype\":\"$msgType\",\"body\":${TimelineObject.json(TimelineObject.bodyOf(e.message!!))}$url}"
        val json = "{\"type\":${TimelineObject.json(e.type)},\"event_id\":${TimelineObject.json(id)},\"sender\":${TimelineObject.json(e.sender)},\"content\":$content}"
        // The latest edit's JSON is the event's own JSON here, not that of the edit event as the
        // SDK gives it.
        FfiConverterTypeEventTimelineItemDebugInfo.lower(EventTimelineItemDebugInfo(e.toString(), json, e.edits.lastOrNull()?.let { json }))
    }

    // Rooms made, previewed and joined by a client, and the homeserver's profiles.
    override fun uniffi_matrix_sdk_ffi_fn_method_client_create_room(handle: Long, a1: RustBuffer.ByValue): Long {
        val request = FfiConverterTypeCreateRoomParameters.lift(a1)
        return future {
            val userId = obj<ClientObject>(handle).session.userId
            // Only the name is taken from the parameters; the SDK sends the other fields, such as
            // the topic or the users to invite, in the create request.
            val room = StandInRoom("!${java.util.UUID.randomUUID().toString().take(18)}:${userId.substringAfter(':')}", request.name.orEmpty(), mapOf(userId to MembershipState.Join))
            SdkStandIn.addRoom(userId, room)
            FfiConverterString.lower(room.id)
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_client_get_room_preview(handle: Long, a1: RustBuffer.ByValue): Long {
        val idOrAlias = FfiConverterString.lift(a1)
        return future { SdkStandIn.homeserverRoom(idOrAlias).let { FfiConverterTypeRoomPreviewInfo.lower(RoomPreviewInfo(it.id, it.rawName ?: it.name, it.canonicalAlias, it.joinRule)) } }
    }

    // Joins a room of the homeserver unless the user is banned from it; the session then has the room.
    override fun uniffi_matrix_sdk_ffi_fn_method_client_join_room_by_id_or_alias(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue): Long {
        val idOrAlias = FfiConverterString.lift(a1)
        return future {
            val session = obj<ClientObject>(handle).standIn
            val room = SdkStandIn.homeserverRoom(idOrAlias)
            if (room.members[session.ownUserId] == MembershipState.Ban) throw matrixError("M_FORBIDDEN", "banned from ${room.id}")
            room.members[session.ownUserId] = MembershipState.Join
            session.rooms.putIfAbsent(room.id, room)
            room.changed()
            roomHandle(session, room)
        }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_client_get_profile(handle: Long, a1: RustBuffer.ByValue): Long {
        val userId = FfiConverterString.lift(a1)
        // The avatar URL is always null here, whereas the homeserver's profile would give it.
        return future { FfiConverterTypeUserProfile.lower(UserProfile(userId, SdkStandIn.displayNames[userId], null)) }
    }

    // The public room directory's searches.
    override fun uniffi_matrix_sdk_ffi_fn_method_client_room_directory_search(handle: Long, uniffiCallStatus: UniffiRustCallStatus): Long =
        SdkStandIn.insert(RoomDirectorySearchObject())
    override fun uniffi_matrix_sdk_ffi_fn_clone_roomdirectorysearch(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = clone(a0)
    override fun uniffi_matrix_sdk_ffi_fn_free_roomdirectorysearch(a0: Long, uniffiCallStatus: UniffiRustCallStatus) = free(a0)

    override fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_search(handle: Long, a1: RustBuffer.ByValue, a2: Int): Long {
        val filter = FfiConverterOptionalString.lift(a1)
        return future { obj<RoomDirectorySearchObject>(handle).search(filter, a2) }
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_next_page(handle: Long) = future { obj<RoomDirectorySearchObject>(handle).nextPage() }
    override fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_is_at_last_page(handle: Long) = future { flag(obj<RoomDirectorySearchObject>(handle).atLastPage) }

    override fun uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomdirectorysearchentrieslistener(vtable: UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener.UniffiByValue) {
        vtables["roomdirectorysearchentrieslistener"] = vtable
    }

    override fun uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_results(handle: Long, a1: Long, uniffiCallStatus: UniffiRustCallStatus): Long {
        val vtable = vtables.getValue("roomdirectorysearchentrieslistener") as UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener
        val search = obj<RoomDirectorySearchObject>(handle)
        val listener = { updates: List<RoomDirectorySearchEntryUpdate> ->
            vtable.onUpdate!!.callback(a1, FfiConverterSequenceTypeRoomDirectorySearchEntryUpdate.lower(updates), out(), status())
        }
        listener(listOf(RoomDirectorySearchEntryUpdate.Reset(search.results.toList())))
        return listen { on -> if (on) search.listeners.add(listener) else search.listeners.remove(listener).also { vtable.uniffiFree!!.callback(a1) } }
    }

    // The homeserver keeps each session's HTTP pushers (SdkStandIn.pushers); a push for an event is
    // fetched back through get_notifications, as the homeserver's /event answers it.
    override fun uniffi_matrix_sdk_ffi_fn_method_client_set_http_pusher(handle: Long, a1: RustBuffer.ByValue, a2: RustBuffer.ByValue, a3: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus) =
        call(uniffiCallStatus, Unit) {
            val pusher = SdkStandIn.Pusher(FfiConverterString.lift(a1), FfiConverterString.lift(a2), FfiConverterTypeHttpPusherData.lift(a3).url)
            SdkStandIn.pushers.getOrPut(obj<ClientObject>(handle).session.userId) { java.util.concurrent.CopyOnWriteArrayList() }.run {
                removeAll { it.pushkey == pusher.pushkey }
                add(pusher)
            }
            Unit
        }
    override fun uniffi_matrix_sdk_ffi_fn_method_client_get_notifications(handle: Long, a1: RustBuffer.ByValue, uniffiCallStatus: UniffiRustCallStatus): RustBuffer.ByValue =
        call(uniffiCallStatus, RustBuffer.ByValue()) {
            val session = obj<ClientObject>(handle).standIn
            val results = LinkedHashMap<String, BatchNotificationResult>()
            for (request in FfiConverterSequenceTypeNotificationItemsRequest.lift(a1)) {
                val room = session.rooms[request.roomId]
                for (eventId in request.eventIds) {
                    val event = room?.events?.get(eventId)
                    results[eventId] = if (room == null || event == null || event.redactedBecause != null) {
                        BatchNotificationResult.Ok(NotificationStatus.EventNotFound)
                    } else {
                        val raw = "{\"event_id\":${TimelineObject.json(eventId)},\"type\":${TimelineObject.json(event.type)}," +
                            "\"sender\":${TimelineObject.json(event.sender)},\"content\":${event.content}}"
                        val item = NotificationItem(
                            NotificationEvent.Timeline(TimelineEvent(UniffiWithHandle, SdkStandIn.insert(EventRefObject(eventId)))),
                            raw, NotificationSenderInfo(event.sender?.let { room.displayNames[it] }, null),
                            NotificationRoomInfo(room.rawName ?: room.name, room.avatarUrl), true, false, null, null,
                        )
                        BatchNotificationResult.Ok(NotificationStatus.Event(item))
                    }
                }
            }
            FfiConverterMapStringTypeBatchNotificationResult.lower(results)
        }
}
