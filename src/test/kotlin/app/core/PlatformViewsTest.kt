/*
 * Checks a FeatureHandler built from a k_2 and a j_2 that forwards each platform-view call to one
 * or both of them. Both objects log the calls they receive, so the test compares the logs to see
 * which calls reach which object and in what order. Creation fails for a type missing from the map
 * in secondary.u.content. Surface control depends on a FlutterJNI being set in secondary.x.
 */
package app.core

import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.platform.j_2
import io.flutter.plugin.platform.k_2
import io.flutter.view.h_2
import messaging.CreationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import support.KindSwitch
import systemchannels.ResizeRequest
import systemchannels.TouchEvent

class PlatformViewsTest {
    private val primary = k_2()
    private val secondary = j_2()
    private val handler = FeatureHandler(primary, 0, secondary)

    @Test
    fun callsReachBothControllersInOrder() {
        val bridge = h_2()
        // The same bridge object must reach both sides.
        handler.a(bridge)
        assertSame(bridge, primary.B.a)
        assertSame(bridge, secondary.z.a)
        handler.b(true)
        assertTrue(primary.K)
        handler.c(3, 1.0, 2.0)
        handler.e(3, 1)
        handler.i(3)
        handler.n(ResizeRequest(3), KindSwitch(26))
        handler.p(TouchEvent(3))
        handler.s(3)
        // d is true only after the id is listed in primary.virtualDisplayViews, and both calls are
        // still forwarded.
        assertFalse(handler.d(3))
        primary.virtualDisplayViews.add(3)
        assertTrue(handler.d(3))
        handler.f(3)
        handler.j()
        // Each id-taking call reaches the primary once, and for each of them the secondary gets f
        // with the same id, nine calls in all, followed by j.
        assertEquals(listOf("O.c(3, 1.0, 2.0)", "O.e(3, 1)", "O.i(3)", "O.n(3)", "O.p(3)", "O.s(3)", "k_2.d(3)", "k_2.d(3)", "k_2.f(3)", "k_2.j()"),
            primary.calls)
        assertEquals(List(9) { "j_2.f(3)" } + "j_2.j()", secondary.calls)
        // k and r reach the primary before throwing, as the last two logged calls show.
        assertThrows(NullPointerException::class.java) { handler.k(CreationRequest("map")) }
        assertThrows(NullPointerException::class.java) { handler.r(CreationRequest("map")) }
        assertEquals(listOf("O.k(map)", "O.r(map)"), primary.calls.takeLast(2))
    }

    @Test
    fun creationChecksTheRegistryAndSurfaceControlAsksFlutterJni() {
        val error = assertThrows(IllegalStateException::class.java) { handler.l(CreationRequest("map")) }
        // A type name missing from the map is rejected, and the message names it.
        assertEquals("Trying to create a platform view of unregistered type: map", error.message)
        @Suppress("UNCHECKED_CAST")
        (secondary.u.content as HashMap<Any?, Any?>)["map"] = Any()
        // Once registered, the stored value is cast to a particular type, so a plain Any() fails
        // that cast.
        assertThrows(ClassCastException::class.java) { handler.l(CreationRequest("map")) }
        assertFalse(handler.w())
        // w is false while secondary.x holds no FlutterJNI and true once one is set.
        secondary.x = FlutterJNI(true)
        assertTrue(handler.w())
    }
}
