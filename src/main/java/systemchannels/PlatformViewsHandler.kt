/*
 * Declares the platform-view operations an implementor provides; their parameters are view ids,
 * sizes, directions, creation, resize and touch requests, and a KindSwitch.
 */
package systemchannels

import messaging.CreationRequest
import support.KindSwitch

/** The calls of the "flutter/platform_views" channel, by view id. */
interface PlatformViewsHandler {
    fun b(enabled: Boolean)

    fun c(viewId: Int, width: Double, height: Double)

    fun e(viewId: Int, direction: Int)

    fun i(viewId: Int)

    fun k(request: CreationRequest): Long

    fun l(request: CreationRequest)

    fun n(request: ResizeRequest, callback: KindSwitch)

    fun p(touch: TouchEvent)

    fun r(request: CreationRequest)

    fun s(viewId: Int)
}
