/*
 * Declares the operations of a room timeline as an interface. Most are suspend functions and must
 * run in a coroutine. The others return at once; among them are the uploads, which hand back a
 * SendAttachmentJoinHandle or a SendGalleryJoinHandle. Subscriptions come back as a TaskHandle,
 * which cancel() stops and whose native object close() frees.
 */
package org.gallarel.rustcomponents.sdk

// A room's timeline: send, edit, redact and react to its events, paginate it, follow its changes.
public interface TimelineInterface {
    suspend fun abortSend(`itemId`: EventOrTransactionId, `target`: SendTarget): Boolean

    /**
     * The listener stays subscribed until cancel() is called on the returned TaskHandle.
     */
    suspend fun addListener(`listener`: TimelineListener): TaskHandle

    /**
     * maxSelections is a UByte, so it ranges from 0 to 255.
     */
    suspend fun createPoll(`question`: String, `answers`: List<String>, `maxSelections`: UByte, `pollKind`: PollKind)

    suspend fun edit(`eventOrTransactionId`: EventOrTransactionId, `newContent`: EditedContent)

    suspend fun editRevisions(`eventId`: String): List<EditRevisionRecord>

    suspend fun editWithAttachment(`eventId`: String, `params`: UploadParameters, `attachment`: AttachmentKind)

    suspend fun endPoll(`pollStartEventId`: String, `text`: String)

    suspend fun fetchDetailsForEvent(`eventId`: String)

    suspend fun fetchMembers()

    suspend fun getEventTimelineItemByEventId(`eventId`: String): EventTimelineItem

    suspend fun latestEventId(): String?

    suspend fun loadReplyDetails(`eventIdStr`: String): InReplyToDetails

    suspend fun markAsRead(`receiptType`: ReceiptType)

    /**
     * numEvents is a UShort, so one call asks for at most 65535 events.
     */
    suspend fun paginateBackwards(`numEvents`: UShort): Boolean

    suspend fun paginateForwards(`numEvents`: UShort): Boolean

    suspend fun pinEvent(`eventId`: String): Boolean

    suspend fun redactEvent(`eventOrTransactionId`: EventOrTransactionId, `reason`: String?)

    suspend fun retrySend(`itemId`: EventOrTransactionId, `target`: SendTarget): Boolean

    suspend fun send(`msg`: RoomMessageEventContentWithoutRelation): SendHandle

    /**
     * Only body and geoUri are required; the other four parameters accept null.
     */
    suspend fun sendLocation(`body`: String, `geoUri`: String, `description`: String?, `zoomLevel`: UByte?, `assetType`: AssetType?, `repliedToEventId`: String?)

    suspend fun sendPollResponse(`pollStartEventId`: String, `answers`: List<String>)

    suspend fun sendReadReceipt(`receiptType`: ReceiptType, `eventId`: String)

    suspend fun sendReply(`msg`: RoomMessageEventContentWithoutRelation, `eventId`: String): SendHandle

    suspend fun sendWithExtraContent(`msg`: RoomMessageEventContentWithoutRelation, `extraContentJson`: String?): SendHandle

    /**
     * Like addListener, this returns a TaskHandle that ends the subscription on cancel().
     */
    suspend fun subscribeToBackPaginationStatus(`listener`: PaginationStatusListener): TaskHandle

    suspend fun toggleReaction(`itemId`: EventOrTransactionId, `key`: String): Boolean

    suspend fun toggleReactionWithExtraContent(`itemId`: EventOrTransactionId, `key`: String, `extraContentJson`: String?): Boolean

    suspend fun unpinEvent(`eventId`: String): Boolean

    /**
     * This call is not suspend, and its result may be null.
     */
    fun createMessageContent(`msgType`: MessageType): RoomMessageEventContentWithoutRelation?

    fun retryDecryption(`sessionIds`: List<String>)

    /**
     * Not suspend; the upload is followed through the returned join handle.
     */
    fun sendAttachment(`params`: UploadParameters, `attachment`: AttachmentKind): SendAttachmentJoinHandle

    fun sendAudio(`params`: UploadParameters, `audioInfo`: AudioInfo): SendAttachmentJoinHandle

    fun sendFile(`params`: UploadParameters, `fileInfo`: FileInfo): SendAttachmentJoinHandle

    fun sendGallery(`params`: GalleryUploadParameters, `itemInfos`: List<GalleryItemInfo>): SendGalleryJoinHandle

    fun sendImage(`params`: UploadParameters, `thumbnailSource`: UploadSource?, `imageInfo`: ImageInfo): SendAttachmentJoinHandle

    fun sendVideo(`params`: UploadParameters, `thumbnailSource`: UploadSource?, `videoInfo`: VideoInfo): SendAttachmentJoinHandle

    /**
     * waveform is passed as a List<Float> alongside the audio info.
     */
    fun sendVoiceMessage(`params`: UploadParameters, `audioInfo`: AudioInfo, `waveform`: List<Float>): SendAttachmentJoinHandle

    companion object
}
