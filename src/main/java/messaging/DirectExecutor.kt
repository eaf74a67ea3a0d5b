/*
 * A singleton executor; an exception from a task reaches the caller of execute directly.
 */
package messaging

import java.util.concurrent.Executor

/** Runs each task inline, on the caller's thread. */
enum class DirectExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        command.run()
    }
}
