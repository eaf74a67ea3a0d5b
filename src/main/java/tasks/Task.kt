/*
 * An abstract result holder; TaskImpl supplies the completion state.
 */
package tasks

/** The result of an asynchronous operation. */
abstract class Task {
    abstract fun isSuccessful(): Boolean

    abstract fun getResult(): Any?
}
