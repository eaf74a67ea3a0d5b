/*
 * Checks FeatureHandler shapes used by measurement code. These are rule evaluation over two
 * ordered rule maps, sending a request parcel to a bound service, resolving a flag through a
 * holder, building an EventStore from providers, and a toString that names key strength and
 * equivalence. The rule test records the order in which rules run and the names left in the event
 * scope, showing which rule effects are undone.
 */
package app.core

import androidx.lifecycle.a1_2
import base.Equivalence
import com.google.android.gms.internal.measurement.a6
import com.google.android.gms.internal.measurement.b8_2
import com.google.android.gms.internal.measurement.b_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.mc
import com.google.android.gms.internal.measurement.oc
import com.google.android.gms.internal.measurement.pc
import com.google.android.gms.internal.measurement.y1_2
import com.google.android.gms.internal.measurement.z5_2
import com.google.android.gms.internal.measurement.zb
import inject.ValueProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import persistence.EventStore
import persistence.SchemaManager
import persistence.StoreConfig
import phenotype.FlagResolver
import tasks.TaskCompletionSource
import java.util.TreeMap

@RunWith(RobolectricTestRunner::class)
class MeasurementTest {

    @Test
    fun evaluateUndoesFailedFirstPassRules() {
        val order = ArrayList<String>()
        // Builds a rule that logs its name, marks its name in the event's scope and returns the
        // given result.
        fun rule(name: String, result: a6) = z5_2 { _, args ->
            order.add(name)
            ((args[0] as zb).event.w_3 as b_2).values[name] = true
            result
        }
        val handler = FeatureHandler(9)
        @Suppress("UNCHECKED_CAST")
        val firstPass = handler.primary as TreeMap<Int, Any?>
        // A result with no status field at all.
        firstPass[3] = rule("noStatus", object : a6 {})
        firstPass[2] = rule("failed", d3_2(2))
        firstPass[1] = rule("kept", d3_2(0))
        @Suppress("UNCHECKED_CAST")
        (handler.secondary as TreeMap<Int, Any?>)[1] = rule("second", d3_2(2))
        val event = a1_2(0, false)
        event.w_3 = b_2()
        handler.evaluate(b8_2(), event)
        // Every rule runs: the first pass goes by key 1, 2, 3 and then the second pass follows, so
        // a failing rule does not stop later ones.
        assertEquals(listOf("kept", "failed", "noStatus", "second"), order)
        // In the first pass only the status-0 rule keeps its mark, while status 2 and a result
        // without a status are undone. The second-pass rule keeps its mark despite status 2.
        assertEquals(setOf("kept", "second"), (event.w_3 as b_2).values.keys)
    }

    @Test
    fun acceptSendsTheRequestParcel() {
        val client = pc()
        val source = TaskCompletionSource()
        FeatureHandler("argument", 0, arrayOf("x", "y")).accept(client, source)
        // Exactly one transaction reaches the service, and it uses code 1.
        val (code, parcel) = (client.getService() as oc).sent.single()
        assertEquals(1, code)
        // Writing left the position at the end of the parcel, so it is reset before reading.
        parcel.setDataPosition(0)
        // Fields are read back in write order: interface token, callback binder, string, int,
        // string array, then a null byte array.
        parcel.enforceInterface(oc::class.java.name)
        // The callback binder wraps the same TaskCompletionSource that was passed to accept.
        assertSame(source, (parcel.readStrongBinder() as mc).source)
        assertEquals("argument", parcel.readString())
        assertEquals(0, parcel.readInt())
        assertArrayEquals(arrayOf("x", "y"), parcel.createStringArray())
        assertNull(parcel.createByteArray())
    }

    @Test
    fun flagIsResolvedByName() {
        val holder = a1_2(0, false)
        holder.v = object : FlagResolver {
            override fun resolve(flag: Any?) = "value of $flag"
        }
        // The resolver in holder.v receives the flag's name.
        assertEquals("value of measurement.flag", FeatureHandler(holder, 5, y1_2("measurement.flag")).get())
    }

    @Test
    fun eventStoreIsBuiltFromItsProviders() {
        val schema = SchemaManager()
        val names = ValueProvider { "events" }
        val store = FeatureHandler(ValueProvider { schema }, 1, names).get() as EventStore
        // The two clocks are built with different kinds, wall clock first.
        assertEquals(listOf(20, 19), listOf(store.wallClock.kind, store.uptimeClock.kind))
        // The default config is used, since none is provided.
        assertSame(StoreConfig.DEFAULT, store.config)
        assertSame(schema, store.schemaManager)
        // The name provider itself is stored, not the value it gives.
        assertSame(names, store.nameProvider)
    }

    @Test
    fun toStringNamesStrengthAndEquivalence() {
        // Weak key strength shows as keyStrength=weak, and a non-null equivalence is listed by
        // name only, with no value.
        assertEquals("FeatureHandler{keyStrength=weak, keyEquivalence}",
            FeatureHandler(ReferenceStrength.WEAK, 0, object : Equivalence {}).toString())
        // With nothing set, the braces stay empty.
        assertEquals("FeatureHandler{}", FeatureHandler(null, 0, null).toString())
    }
}
