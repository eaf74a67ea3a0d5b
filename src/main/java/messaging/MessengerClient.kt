/*
 * Bridges Android Messenger IPC to a task: each send attaches a reply Messenger on the main
 * looper, which completes the task with the reply's Bundle.
 */
package messaging

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import tasks.TaskImpl

/** Sends requests to Google Play services' Messenger; each task completes with the reply's data. */
class MessengerClient(private val messenger: Messenger) {

    fun send(extras: Bundle): TaskImpl {
        val task = TaskImpl()
        val message = Message.obtain()
        message.data = extras
        message.replyTo = Messenger(Handler(Looper.getMainLooper()) { reply ->
            task.setResult(reply.data)
            true
        })
        try {
            messenger.send(message)
        } catch (e: RemoteException) {
            // A failed send completes the task with the RemoteException instead of a result.
            task.setException(e)
        }
        return task
    }
}
