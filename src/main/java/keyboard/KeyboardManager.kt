/*
 * Holds the key responders as a fixed array given at construction.
 */
package keyboard

import keys.KeyResponder

class KeyboardManager(val responders: Array<KeyResponder>)
