/*
 * Two states of a sequenced task: not run, or started.
 */
package futures

enum class RunState {
    NOT_RUN,
    STARTED
}
