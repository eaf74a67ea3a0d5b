/*
 * Each fragment keeps the manager it was built with, read back through getParentManager.
 */
package fragment

/** A fragment, held by the manager that added it. */
open class Fragment(private val manager: FragmentManager) {
    fun getParentManager(): FragmentManager = manager
}
