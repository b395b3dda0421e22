package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.matrix_sdk.FfiConverterTypeQRCodeLoginError
import uniffi.matrix_sdk.QrCodeLoginException

/**
 * A signed-in Matrix client.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called and the last call in flight has ended, or when the cleaner runs.
 */
public open class Client : Disposable, AutoCloseable {
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_client(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_client(handle, status) }
    }

    /** The session the client is signed in with. */
    @Throws(ClientException::class)
    fun session(): Session = FfiConverterTypeSession.lift(
        callWithHandle { handle ->
            uniffiRustCallWithError(ClientException) { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_session(handle, status) }
        },
    )

    /** The end-to-end encryption of the client's session. */
    fun encryption(): Encryption = Encryption(
        UniffiWithHandle,
        callWithHandle { handle -> uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_encryption(handle, status) } },
    )

    /** The service that keeps the client's session in sync with the homeserver. */
    fun syncService(): SyncService = FfiConverterTypeSyncService.lift(
        callWithHandle { handle -> uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_sync_service(handle, status) } },
    )

    /** The push rules of the client's session. */
    fun getNotificationSettings(): NotificationSettings = FfiConverterTypeNotificationSettings.lift(
        callWithHandle { handle -> uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_notification_settings(handle, status) } },
    )

    /** A new search of the homeserver's public room directory. */
    fun roomDirectorySearch(): RoomDirectorySearch = RoomDirectorySearch(
        UniffiWithHandle,
        callWithHandle { handle -> uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_room_directory_search(handle, status) } },
    )

    /** Signs the session out on the homeserver: its access token is no longer valid. */
    @Throws(ClientException::class)
    suspend fun logout() {
        return uniffiRustCallAsync(
            callWithHandle { handle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_logout(handle) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            ClientException.ErrorHandler,
        )
    }

    /** Fetches the media of [mediaSource] into a file named [filename] in [tempDir]; the file is kept while the handle lives. */
    @Throws(ClientException::class)
    suspend fun getMediaFile(mediaSource: MediaSource, filename: String?, mimeType: String, useCache: Boolean, tempDir: String?): MediaFileHandle {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_media_file(
                    handle, FfiConverterTypeMediaSource.lower(mediaSource), FfiConverterOptionalString.lower(filename), FfiConverterString.lower(mimeType),
                    FfiConverterBoolean.lower(useCache), FfiConverterOptionalString.lower(tempDir),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeMediaFileHandle.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /** Knocks on a room (by id or alias) to ask to join it; the room comes back as the session now has it. */
    @Throws(ClientException::class)
    suspend fun knock(roomIdOrAlias: String, reason: String?, serverNames: List<String>): Room {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_knock(
                    handle, FfiConverterString.lower(roomIdOrAlias), FfiConverterOptionalString.lower(reason), FfiConverterSequenceString.lower(serverNames),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeRoom.lift(it) },
            ClientException.ErrorHandler,
        )
    }

    /** The handler through which this signed-in device lets a new device log in with a QR code. */
    fun newGrantLoginWithQrCodeHandler(): GrantLoginWithQrCodeHandler = FfiConverterTypeGrantLoginWithQrCodeHandler.lift(
        callWithHandle { handle -> uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_new_grant_login_with_qr_code_handler(handle, status) } },
    )

    /** Makes a room as [request] describes, which the own user joins. The future completes with its id. */
    @Throws(ClientException::class)
    suspend fun createRoom(request: CreateRoomParameters): String = uniffiRustCallAsync(
        callWithHandle { handle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_create_room(handle, FfiConverterTypeCreateRoomParameters.lower(request)) },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
        { FfiConverterString.lift(it) },
        ClientException.ErrorHandler,
    )

    /** What the homeserver tells of the room that an id or an alias names; a room it doesn't know is an error. */
    @Throws(ClientException::class)
    suspend fun getRoomPreview(roomIdOrAlias: String): RoomPreviewInfo = uniffiRustCallAsync(
        callWithHandle { handle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_room_preview(handle, FfiConverterString.lower(roomIdOrAlias)) },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
        { FfiConverterTypeRoomPreviewInfo.lift(it) },
        ClientException.ErrorHandler,
    )

    /** Joins the room that an id or an alias names, through [serverNames]; the future completes with the joined room. */
    @Throws(ClientException::class)
    suspend fun joinRoomByIdOrAlias(roomIdOrAlias: String, serverNames: List<String>): Room = uniffiRustCallAsync(
        callWithHandle { handle ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_join_room_by_id_or_alias(handle, FfiConverterString.lower(roomIdOrAlias), FfiConverterSequenceString.lower(serverNames))
        },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
        { FfiConverterTypeRoom.lift(it) },
        ClientException.ErrorHandler,
    )

    /** A user's profile on the homeserver. */
    @Throws(ClientException::class)
    suspend fun getProfile(userId: String): UserProfile = uniffiRustCallAsync(
        callWithHandle { handle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_profile(handle, FfiConverterString.lower(userId)) },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
        { FfiConverterTypeUserProfile.lift(it) },
        ClientException.ErrorHandler,
    )

    companion object {
        /**
         * Signs in to the homeserver with a user name (or a full user id) and a password; the
         * client holds the new session. The future completes with the client's handle (u64).
         */
        @Throws(ClientException::class)
        suspend fun login(homeserverUrl: String, username: String, password: String): Client {
            return uniffiRustCallAsync(
                UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_client_login(
                    FfiConverterString.lower(homeserverUrl),
                    FfiConverterString.lower(username),
                    FfiConverterString.lower(password),
                ),
                { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
                { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
                // lift function
                { FfiConverterTypeClient.lift(it) },
                // Error FFI converter
                ClientException.ErrorHandler,
            )
        }

        /**
         * Logs in as the user of the signed-in device that shows [qrCodeData]: the two devices
         * open a secure channel (its check code is shown here and entered there), the other device
         * hands over the login, then the secrets. [progressListener] is told each step; the future
         * completes with the new client's handle (u64).
         */
        @Throws(QrCodeLoginException::class)
        suspend fun loginWithQrCode(qrCodeData: QrCodeData, progressListener: QrLoginProgressListener): Client {
            return uniffiRustCallAsync(
                qrCodeData.callWithHandle { handle ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_client_login_with_qr_code(handle, FfiConverterTypeQrLoginProgressListener.lower(progressListener))
                },
                { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
                { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
                { FfiConverterTypeClient.lift(it) },
                // The error is the matrix_sdk part's, in its wire format.
                object : UniffiRustCallStatusErrorHandler<QrCodeLoginException> {
                    override fun lift(error_buf: RustBuffer.ByValue) = FfiConverterTypeQRCodeLoginError.read(error_buf.asByteBuffer()!!)
                },
            )
        }

        /**
         * A client for a session signed in earlier; the homeserver refuses an access token it no
         * longer knows. The future completes with the client's handle (u64).
         */
        @Throws(ClientException::class)
        suspend fun restore(session: Session): Client {
            return uniffiRustCallAsync(
                UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_client_restore(FfiConverterTypeSession.lower(session)),
                { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
                { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
                // lift function
                { FfiConverterTypeClient.lift(it) },
                // Error FFI converter
                ClientException.ErrorHandler,
            )
        }
    }

    /** Registers an HTTP pusher for the session: pushes for its events go to [data]'s gateway url with [pushkey]. */
    @Throws(ClientException::class)
    fun setHttpPusher(pushkey: String, appId: String, data: HttpPusherData) {
        callWithHandle { handle ->
            uniffiRustCallWithError(ClientException) { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_set_http_pusher(
                    handle, FfiConverterString.lower(pushkey), FfiConverterString.lower(appId), FfiConverterTypeHttpPusherData.lower(data), status,
                )
            }
        }
    }

    /** Fetches the events of pushes, by room: each event id gives its notification or why there is none. */
    @Throws(ClientException::class)
    fun getNotifications(requests: List<NotificationItemsRequest>): Map<String, BatchNotificationResult> =
        FfiConverterMapStringTypeBatchNotificationResult.lift(
            callWithHandle { handle ->
                uniffiRustCallWithError(ClientException) { status ->
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_client_get_notifications(handle, FfiConverterSequenceTypeNotificationItemsRequest.lower(requests), status)
                }
            },
        )
}
