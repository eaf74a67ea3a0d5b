package systemchannels

/** The system bars' style as decoded from setSystemUIOverlayStyle; brightness 0 means unset. */
data class SystemChromeStyle(
    val statusBarColor: Int?,
    val statusBarIconBrightness: Int,
    val systemStatusBarContrastEnforced: Boolean?,
    val systemNavigationBarColor: Int?,
    val systemNavigationBarIconBrightness: Int,
    val systemNavigationBarDividerColor: Int?,
    val systemNavigationBarContrastEnforced: Boolean?
)
