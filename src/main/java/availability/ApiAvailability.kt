/*
 * Looks up the Play services package through the package manager and compares its long version
 * code with a minimum. A single shared INSTANCE serves all callers.
 */
package availability

import android.content.Context
import android.content.pm.PackageManager

/** Tells whether Google Play services is installed at a usable version. */
class ApiAvailability {

    /** 0 when installed at [minVersion] or above, 1 when missing, 2 when older. */
    fun getAvailability(context: Context, minVersion: Int): Int {
        val info = try {
            context.packageManager.getPackageInfo("com.google.android.gms", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package returns 1 directly from the catch.
            return 1
        }
        // Example: version 10000 against minimum 20000 gives 2; version 25000 gives 0.
        return if (info.longVersionCode < minVersion) 2 else 0
    }

    companion object {
        @JvmField
        val INSTANCE = ApiAvailability()
    }
}
