/*
 * Holds a completion state that is set once: setResult or setException completes it and flushes
 * the listener list. Listeners added after completion run only when flush is called again.
 */
package tasks

/** A task completed once, with a result or an exception; its listeners run once it is complete. */
class TaskImpl : Task() {
    val listeners = ArrayList<ContinuationListener>()
    private var isComplete = false
    private var exception: Exception? = null
    private var result: Any? = null

    /**
     * False before completion, and false after a failure.
     */
    override fun isSuccessful(): Boolean = isComplete && exception == null

    override fun getResult(): Any? {
        check(isComplete) { "Task is not yet complete" }
        // A failed task's getResult wraps the stored exception in a RuntimeException.
        exception?.let { throw RuntimeException(it) }
        return result
    }

    fun setResult(value: Any?) {
        complete(value, null)
    }

    fun setException(e: Exception) {
        complete(null, e)
    }

    /** Runs and drops the listeners once the task is complete. */
    fun flush() {
        if (!isComplete) {
            return
        }
        // Copies and clears the list first, so each listener runs only once even if flush is
        // entered again.
        val pending = ArrayList(listeners)
        listeners.clear()
        pending.forEach { it.onComplete(this) }
    }

    private fun complete(value: Any?, e: Exception?) {
        // A second completion throws an IllegalStateException.
        check(!isComplete) { "Task is already complete" }
        result = value
        exception = e
        isComplete = true
        flush()
    }
}
