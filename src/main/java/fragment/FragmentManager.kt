/*
 * Each manager creates a FeatureHandler around itself as its lifecycle dispatcher; a root manager
 * has a null parent.
 */
package fragment

import android.content.Context
import app.core.FeatureHandler

/** Manages fragments for a host; a child manager's parent is the fragment it lives in. */
class FragmentManager(val host: Host, val parent: Fragment?) {
    val lifecycleDispatcher = FeatureHandler(this)

    class Host(val context: Context)
}
