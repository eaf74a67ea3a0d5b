/*
 * Holds only the minimum services version, read through getMinVersion.
 */
package common

/** A client of Google Play services and the lowest services version it works with. */
class ApiClient(private val minVersion: Int) {
    fun getMinVersion(): Int = minVersion
}
