/*
 * Holds the map style URL given for a tile server.
 */
package uniffi.matrix_sdk

data class TileServerInfo(
    var `mapStyleUrl`: String,
) {
    companion object
}
