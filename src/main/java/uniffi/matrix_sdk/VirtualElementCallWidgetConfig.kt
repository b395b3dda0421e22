/*
 * Settings for a call widget, each one optional. The enum-typed fields have nullable converters in
 * FfiConverterOptional.
 */
package uniffi.matrix_sdk

data class VirtualElementCallWidgetConfig(
    var `intent`: Intent?,
    var `skipLobby`: Boolean?,
    var `header`: HeaderStyle?,
    var `hideHeader`: Boolean?,
    var `preload`: Boolean?,
    var `appPrompt`: Boolean?,
    var `confineToRoom`: Boolean?,
    var `hideScreensharing`: Boolean?,
    var `controlledAudioDevices`: Boolean?,
    var `sendNotificationType`: NotificationType?,
) {
    companion object
}
