/*
 * Converts VirtualElementCallWidgetConfig to and from ten consecutive optional values with no
 * field names or count: an intent, a header style, a notification type and seven booleans. Because
 * every field goes through an optional converter, each one may be absent independently. read,
 * allocationSize and write list the fields in one shared order, and read passes them to the
 * constructor by position.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypeVirtualElementCallWidgetConfig :
    FfiConverterRustBuffer<VirtualElementCallWidgetConfig> {
    override fun read(buf: ByteBuffer): VirtualElementCallWidgetConfig {
        // Six of the seven booleans are adjacent, at positions 4 to 9. Reordering them here would
        // still pass type checks but would assign values such as preload to the wrong field.
        return VirtualElementCallWidgetConfig(
            FfiConverterOptionalTypeIntent.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalTypeHeaderStyle.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalTypeNotificationType.read(buf),
        )
    }

    /**
     * The total is the sum of the ten field sizes, matching the values that write appends in the
     * same order.
     */
    override fun allocationSize(value: VirtualElementCallWidgetConfig) =
        (
            FfiConverterOptionalTypeIntent.allocationSize(value.intent) +
                FfiConverterOptionalBoolean.allocationSize(value.skipLobby) +
                FfiConverterOptionalTypeHeaderStyle.allocationSize(value.header) +
                FfiConverterOptionalBoolean.allocationSize(value.hideHeader) +
                FfiConverterOptionalBoolean.allocationSize(value.preload) +
                FfiConverterOptionalBoolean.allocationSize(value.appPrompt) +
                FfiConverterOptionalBoolean.allocationSize(value.confineToRoom) +
                FfiConverterOptionalBoolean.allocationSize(value.hideScreensharing) +
                FfiConverterOptionalBoolean.allocationSize(value.controlledAudioDevices) +
                FfiConverterOptionalTypeNotificationType.allocationSize(value.sendNotificationType)
        )

    override fun write(
        value: VirtualElementCallWidgetConfig,
        buf: ByteBuffer,
    ) {
        // skipLobby sits between intent and header and must stay there, because read expects the
        // second value to be a boolean.
        FfiConverterOptionalTypeIntent.write(value.intent, buf)
        FfiConverterOptionalBoolean.write(value.skipLobby, buf)
        FfiConverterOptionalTypeHeaderStyle.write(value.header, buf)
        FfiConverterOptionalBoolean.write(value.hideHeader, buf)
        FfiConverterOptionalBoolean.write(value.preload, buf)
        FfiConverterOptionalBoolean.write(value.appPrompt, buf)
        FfiConverterOptionalBoolean.write(value.confineToRoom, buf)
        FfiConverterOptionalBoolean.write(value.hideScreensharing, buf)
        FfiConverterOptionalBoolean.write(value.controlledAudioDevices, buf)
        FfiConverterOptionalTypeNotificationType.write(value.sendNotificationType, buf)
    }
}
