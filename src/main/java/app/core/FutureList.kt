/*
 * Turns a list of futures into an ImmutableList; a non-future element fails with
 * ClassCastException, and a null fails with NullPointerException.
 */
package app.core

import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture

object FutureList {
    /** An immutable copy of a list that holds only futures. */
    @JvmStatic
    fun copyOf(list: Collection<*>): ImmutableList<ListenableFuture<*>> =
        ImmutableList.copyOf(list.map { it as ListenableFuture<*> })
}
