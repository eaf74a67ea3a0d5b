/*
 * A marker type for the responders a KeyboardManager holds.
 */
package keys

interface KeyResponder
