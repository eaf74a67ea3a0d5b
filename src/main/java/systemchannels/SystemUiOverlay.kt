/*
 * encodedName holds the string each overlay has in channel messages.
 */
package systemchannels

enum class SystemUiOverlay(val encodedName: String) {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom")
}
