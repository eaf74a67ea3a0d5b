/*
 * A singleton continuation; when the task failed, getResult throws instead of passing a value on.
 */
package continuations

import tasks.Task
import tasks.TaskContinuation

/** Passes a task's result on. */
enum class ResultMapper : TaskContinuation {
    INSTANCE;

    override fun then(task: Task): Any? = task.getResult()
}
