/*
 * Tests FeatureHandler shapes that wrap futures and tasks. One starts a list of FutureFunctions
 * once, combines their futures and records a named trace. Another runs a delegate's future once
 * through a SequencedRunner. A third answers a task whose result Bundle carries a
 * "google.messenger" key by resending the request through a MessengerClient. Robolectric supplies
 * the main looper, which the last test idles to deliver the Messenger exchange.
 */
package app.core

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.tg
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import futures.AsyncCallable
import futures.FutureFunction
import futures.SequencedRunner
import messaging.MessengerClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tasks.TaskImpl
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class FuturesTest {

    @Test
    fun initializersStartOnceAndCombine() {
        val pending = SettableFuture.create<Any?>()
        val started = ArrayList<Any?>()
        // The first function's future stays pending so the combined future can be seen unfinished;
        // the second records the argument it was started with.
        val container = tg("app", listOf(FutureFunction { pending }, FutureFunction { started.add(it); Futures.immediateFuture(2) }))
        val future = FeatureHandler(8, container).call()
        // The combined future is not done while any function's future is still pending.
        assertFalse(future.isDone)
        pending.set(1)
        // The combined value is null once every function has finished.
        assertEquals(null, future.get())
        assertTrue(container.i.isEmpty())
        // A second handler on the same container finishes at once without starting the functions
        // again, as the started count checked below confirms.
        assertTrue(FeatureHandler(8, container).call().isDone)
        val failure = IllegalStateException("initializer failed")
        // The first function throws while starting, yet the second is still started, which brings
        // started to two.
        val failing = tg("app", listOf(FutureFunction { throw failure }, FutureFunction { started.add(it); pending }))
        val error = assertThrows(ExecutionException::class.java) { FeatureHandler(8, failing).call().get() }
        // The thrown instance itself is the cause of the ExecutionException.
        assertSame(failure, error.cause)
        assertEquals(2, started.size)
        // The last trace opened is named after the container, and every trace is closed, including
        // those from the failing run.
        assertEquals("Initialize app", r3_2.traces.last().name)
        assertTrue(r3_2.traces.all { it.closed })
    }

    @Test
    fun sequencedRunStartsTheDelegateOnce() {
        val delegateFuture = Futures.immediateFuture("done")
        val delegate = object : AsyncCallable {
            override fun call(): ListenableFuture<*> = delegateFuture

            override fun toString() = "delegate"
        }
        val handler = FeatureHandler(SequencedRunner(), 24, delegate)
        // The first call returns the delegate's own future.
        assertSame(delegateFuture, handler.call())
        // A later call gets a cancelled future instead of starting the delegate again.
        assertTrue(handler.call().isCancelled)
        assertEquals("delegate", handler.toString())
    }

    @Test
    fun messengerReplyIsRetriedOnce() {
        val looper = Looper.getMainLooper()
        // Replies to each request with a Bundle whose echo is the request's id, sent to the
        // request's replyTo messenger.
        val service = Messenger(Handler(looper) { request ->
            val answer = Message.obtain()
            answer.data = Bundle().apply { putString("echo", request.data.getString("id")) }
            request.replyTo.send(answer)
            true
        })
        val handler = FeatureHandler(MessengerClient(service), 0, Bundle().apply { putString("id", "first") })
        val failed = TaskImpl().apply { setException(IllegalStateException()) }
        // A failed task, and a successful one without the "google.messenger" key, are returned as
        // the same instance.
        assertSame(failed, handler.then(failed))
        val plain = TaskImpl().apply { setResult(Bundle()) }
        assertSame(plain, handler.then(plain))
        val redirected = TaskImpl().apply { setResult(Bundle().apply { putString("google.messenger", "x") }) }
        // That key makes the handler send the original request again and return a new task for the
        // answer.
        val retried = handler.then(redirected) as TaskImpl
        // The answer travels through the looper, so the task stays unfinished until the looper is
        // idled.
        assertFalse(retried.isSuccessful())
        shadowOf(looper).idle()
        // The echo shows that the resent request is the Bundle given at construction.
        assertEquals("first", (retried.getResult() as Bundle).getString("echo"))
    }
}
