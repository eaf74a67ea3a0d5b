/*
 * Keeps pressed keys in a mutable HashMap that callers update directly.
 */
package keys

/** Tracks the keys held down: physical key id to logical key id. */
class KeyEmbedderResponder : KeyResponder {
    val pressedKeys = HashMap<Long, Long>()
}
