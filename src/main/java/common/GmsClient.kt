/*
 * Exposes the bound service object, untyped, through getService.
 */
package common

/** A client bound to a Google Play services service. */
interface GmsClient {
    fun getService(): Any?
}
