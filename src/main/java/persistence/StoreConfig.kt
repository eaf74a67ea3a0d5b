/*
 * Has no state; DEFAULT is a single shared instance.
 */
package persistence

class StoreConfig {
    companion object {
        @JvmField
        val DEFAULT = StoreConfig()
    }
}
