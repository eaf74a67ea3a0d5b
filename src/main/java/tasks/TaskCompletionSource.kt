/*
 * Creates its own TaskImpl once and exposes it as task.
 */
package tasks

/** Owns a task that its holder completes. */
class TaskCompletionSource {
    val task = TaskImpl()
}
