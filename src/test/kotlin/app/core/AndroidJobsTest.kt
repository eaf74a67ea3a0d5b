/*
 * Robolectric tests of FeatureHandler's roles, each chosen by its constructor arguments. They
 * cover config lookup across shared preference files, backend factory discovery from service
 * metadata, Play services availability and its caching, the phenotype storage path, posting of
 * typeface results, and fragment lifecycle dispatch up the chain of managers.
 */
package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.ServiceInfo
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import common.ApiClient
import executors.HandlerExecutor
import fragment.Fragment
import fragment.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.FontRequestCallback
import typeface.TypefaceResult
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AndroidJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The shadow package manager lets the tests install and remove packages and services.
     */
    private val packageManager = shadowOf(context.packageManager)

    @Test
    fun configValuePrefersTheNamedFile() {
        context.getSharedPreferences("FlutterSecureStorageConfiguration", 0).edit()
            .putString("a", "shared").putString("b", "shared").commit()
        // The named file holds only a, so b must fall back to the unnamed file and c to null.
        context.getSharedPreferences("FlutterSecureStorageConfiguration:name", 0).edit().putString("a", "named").commit()
        val handler = FeatureHandler(context, "name")
        assertEquals("named", handler.getConfigValue("a"))
        assertEquals("shared", handler.getConfigValue("b"))
        assertNull(handler.getConfigValue("c"))
    }

    @Test
    fun backendFactoryComesFromServiceMetadata() {
        // No factory is found before any service is registered.
        assertNull(FeatureHandler(context).getBackendFactory("cct"))
        val service = ServiceInfo()
        service.packageName = context.packageName
        service.name = TransportBackendDiscovery::class.java.name
        service.metaData = Bundle().apply {
            // The value lists two names, and both resolve to the same factory class, so the space
            // after the comma does not matter.
            putString("backend:" + CctBackendFactory::class.java.name, "cct, gcp")
            // A class that cannot be loaded gives null for its name, not an exception.
            putString("backend:no.such.Factory", "ghost")
            // A non-string value is skipped, so other finds nothing.
            putInt("backend:other", 1)
        }
        packageManager.addOrUpdateService(service)
        val handler = FeatureHandler(context)
        assertTrue(handler.getBackendFactory("cct") is CctBackendFactory)
        assertTrue(handler.getBackendFactory("gcp") is CctBackendFactory)
        assertNull(handler.getBackendFactory("other"))
        assertNull(handler.getBackendFactory("ghost"))
    }

    @Test
    fun availabilityChecksPlayServicesAndCaches() {
        // No Play services package is installed yet, so the result is 1.
        assertEquals(1, FeatureHandler(18).getAvailability(context, ApiClient(20000)))
        val info = PackageInfo()
        info.packageName = "com.google.android.gms"
        info.longVersionCode = 10000
        packageManager.installPackage(info)
        // Version 10000 is below the minimum of 20000, so the result is 2.
        assertEquals(2, FeatureHandler(18).getAvailability(context, ApiClient(20000)))
        info.longVersionCode = 25000
        packageManager.installPackage(info)
        val handler = FeatureHandler(18)
        // Version 25000 meets the minimum of 20000, so the result is 0.
        assertEquals(0, handler.getAvailability(context, ApiClient(20000)))
        packageManager.removePackage("com.google.android.gms")
        // After the package is removed, the same handler still returns 0, even with another
        // minimum, which shows that the first answer is cached.
        assertEquals(0, handler.getAvailability(context, ApiClient(15000)))
    }

    @Test
    fun phenotypePathIsUnderFilesDir() {
        val path = File(context.filesDir, "phenotype_storage_info/shared/name").path
        // Kind 7 with a name; get() returns files/phenotype_storage_info/shared/<name> under the
        // app's files directory.
        assertEquals(path, FeatureHandler(context, 7, "name").get())
    }

    @Test
    fun typefaceResultIsPostedToTheCallback() {
        val seen = ArrayList<Any>()
        val callback = object : FontRequestCallback {
            override fun onTypefaceRetrieved(typeface: Typeface) {
                seen.add(typeface)
            }

            override fun onTypefaceRequestFailed(reason: Int) {
                seen.add(reason)
            }
        }
        // Kind 0 with an executor on the main looper, so callbacks wait until the looper runs.
        val handler = FeatureHandler(callback, 0, HandlerExecutor(Handler(Looper.getMainLooper())))
        handler.onTypefaceResult(TypefaceResult(Typeface.DEFAULT, 0))
        // A result of 3 is a failure and reports reason 3.
        handler.onTypefaceResult(TypefaceResult(Typeface.DEFAULT, 3))
        // Nothing has run yet, because both tasks are still queued on the looper.
        assertTrue(seen.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // Posting order is kept: the typeface first, then the failure reason.
        assertEquals(listOf(Typeface.DEFAULT, 3), seen)
    }

    @Test
    fun dispatchReachesTheParentManagerFirst() {
        val host = FragmentManager.Host(context)
        val parentManager = FragmentManager(host, null)
        // The child manager lives in a fragment of parentManager, which gives a chain two levels
        // deep.
        val child = FragmentManager(host, Fragment(parentManager))
        val fragment = Fragment(child)
        val view = View(context)
        val dispatcher = child.lifecycleDispatcher
        val calls = listOf<(Boolean) -> Unit>(
            { dispatcher.dispatchActivityCreated(fragment, it) }, { dispatcher.dispatchAttached(fragment, it) },
            { dispatcher.dispatchCreated(fragment, it) }, { dispatcher.dispatchDestroyed(fragment, it) },
            { dispatcher.dispatchDetached(fragment, it) }, { dispatcher.dispatchPaused(fragment, it) },
            { dispatcher.dispatchPreAttached(fragment, it) }, { dispatcher.dispatchPreCreated(fragment, it) },
            { dispatcher.dispatchResumed(fragment, it) }, { dispatcher.dispatchSaveInstanceState(fragment, Bundle(), it) },
            { dispatcher.dispatchStarted(fragment, it) }, { dispatcher.dispatchStopped(fragment, it) },
            { dispatcher.dispatchViewCreated(fragment, view, it) }, { dispatcher.dispatchViewDestroyed(fragment, it) }
        )
        // With empty callback lists, every dispatch passes.
        calls.forEach { it(false) }
        @Suppress("UNCHECKED_CAST")
        val ownCallbacks = dispatcher.secondary as CopyOnWriteArrayList<Any?>
        ownCallbacks.add(Any())
        calls.forEach { call -> assertThrows(IllegalStateException::class.java) { call(false) } }
        @Suppress("UNCHECKED_CAST")
        (parentManager.lifecycleDispatcher.secondary as CopyOnWriteArrayList<Any?>).add(null)
        calls.forEach { call -> assertThrows(NullPointerException::class.java) { call(false) } }
    }
}
