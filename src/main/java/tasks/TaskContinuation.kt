/*
 * Turns a completed task into the value for the next step.
 */
package tasks

interface TaskContinuation {
    fun then(task: Task): Any?
}
