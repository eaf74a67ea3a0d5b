/*
 * Bridges two tasks: when the source task completes, the continuation runs on the executor, and
 * its return value or exception completes the result task.
 */
package tasks

import java.util.concurrent.Executor

/** On the task's completion, runs the continuation on the executor and completes result with what it gives. */
class ContinuationListener(
    private val executor: Executor,
    private val continuation: TaskContinuation,
    private val result: TaskImpl
) {
    fun onComplete(task: Task) {
        executor.execute {
            try {
                result.setResult(continuation.then(task))
            } catch (e: Exception) {
                result.setException(e)
            }
        }
    }
}
