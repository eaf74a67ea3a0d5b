/*
 * Covers FeatureHandler shapes built on coroutine flows, on a keyed computation and on an owner's
 * string form. One shape runs a start action on the collector before passing the upstream values
 * through. Another wraps a flow and stops it once a predicate first fails, ending quietly only for
 * its own abort signal. The remaining tests compare a computation against a truncated HMAC-SHA256
 * and check the text built from added name and value pairs.
 */
package app.core

import callbacks.KindCallback
import datastore.MatchPredicate
import datastore.StartAction
import flow.Flow
import flow.FlowCollector
import flowinternal.AbortFlowException
import keyed.ShortComputation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class FlowsTest {
    class Owner

    /**
     * Emits 1 to 5 in order; every flow test builds on it.
     */
    private val upstream = object : Flow {
        override suspend fun collect(collector: FlowCollector) {
            for (value in 1..5) collector.emit(value)
        }
    }
    /**
     * Emits 0 before any upstream value, which is why collection starts 0, 1, 2.
     */
    private val startAction: StartAction = { it.emit(0) }
    private val started = FeatureHandler(startAction, 27, upstream)

    /**
     * Collects synchronously inside runBlocking and returns the values in the order they were
     * emitted.
     */
    private fun collect(flow: Flow): List<Any?> = ArrayList<Any?>().also { runBlocking { flow.collect { value -> it.add(value) } } }

    @Test
    fun startActionRunsBeforeUpstream() {
        assertEquals(listOf(0, 1, 2, 3, 4, 5), collect(started))
        var escaped: FlowCollector? = null
        // Keeps the collector it was handed so the test can try it again after the failure.
        val failing: StartAction = { escaped = it; throw IllegalStateException("start failed") }
        runBlocking {
            val error = runCatching { FeatureHandler(failing, 27, upstream).collect {} }.exceptionOrNull()
            assertEquals("start failed", error?.message)
            // The collector given to the start action must refuse further emissions once
            // collection has failed.
            assertTrue(runCatching { escaped!!.emit(9) }.exceptionOrNull() is IllegalStateException)
        }
    }

    @Test
    fun takeWhileEndsQuietlyOnlyForItsOwnAbort() {
        val belowThree: MatchPredicate = { (it as Int) < 3 }
        // Values pass until the first one that fails the predicate. 0, 1 and 2 are below three, 3
        // stops collection, and 4 and 5 are never requested.
        assertEquals(listOf(0, 1, 2), collect(FeatureHandler(started, 0, belowThree)))
        val foreign = object : Flow {
            override suspend fun collect(collector: FlowCollector) {
                // Thrown with an owner of its own, so the take-while wrapper must not mistake it
                // for its own abort.
                throw AbortFlowException(Any())
            }
        }
        val noStart: StartAction = {}
        // The foreign abort must reach the caller instead of ending the flow quietly.
        assertThrows(AbortFlowException::class.java) { collect(FeatureHandler(FeatureHandler(noStart, 27, foreign), 0, belowThree)) }
        var after = false
        runBlocking {
            val job = launch {
                // Cancelling the collecting coroutine at value 2 must not be swallowed like the
                // wrapper's own abort. after stays false because collect throws out of the launch
                // body.
                FeatureHandler(started, 0, belowThree).collect { if (it == 2) currentCoroutineContext().cancel() }
                after = true
            }
            job.join()
            assertTrue(job.isCancelled)
        }
        assertFalse(after)
    }

    @Test
    fun computationIsKeyedHmacForShortAndLongInputs() {
        val key = "secret".toByteArray()
        val handler = FeatureHandler(ShortComputation(key), 0, KindCallback(null, 0, key))
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        // 64 and 65 bytes sit on either side of SHA-256's 64-byte block, and both must give the
        // first 16 bytes of the standard HMAC.
        for (size in listOf(64, 65)) {
            val input = ByteArray(size) { it.toByte() }
            assertArrayEquals(mac.doFinal(input).copyOf(16), handler.compute(16, input))
        }
        // 33 bytes is more than HMAC-SHA256's 32-byte output, so the request must be refused.
        assertThrows(IllegalArgumentException::class.java) { handler.compute(33, ByteArray(65)) }
    }

    @Test
    fun ownerToStringListsAddedValues() {
        val handler = FeatureHandler(Owner())
        handler.add(3, "count")
        handler.add(null, "name")
        // Entries appear in the order added, a null value is shown as null, and the prefix is the
        // owner's simple class name.
        assertEquals("Owner{count=3, name=null}", handler.toString())
        // When built from a map, the string form is the map's own toString.
        assertEquals("{a=1}", FeatureHandler(hashMapOf("a" to 1), 21, null).toString())
    }
}
