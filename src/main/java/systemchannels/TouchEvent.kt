/*
 * Carries only the id of the view that a touch belongs to.
 */
package systemchannels

class TouchEvent(val viewId: Int)
