/*
 * Carries only the id of the view that a resize applies to.
 */
package systemchannels

class ResizeRequest(val viewId: Int)
