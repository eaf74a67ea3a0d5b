// Stand-in for the Flutter engine (a host): a platform views controller that records each call that reaches it.
package io.flutter.plugin.platform

import messaging.CreationRequest
import support.KindSwitch
import systemchannels.ResizeRequest
import systemchannels.TouchEvent

class k_2 {
    val calls = ArrayList<String>()
    val B = BridgeHolder()
    var K = false
    val O = Handler(this)

    /** The ids of the views it shows through a virtual display. */
    val virtualDisplayViews = HashSet<Int>()

    /** Whether the view is shown through a virtual display. */
    fun d(viewId: Int): Boolean {
        calls.add("k_2.d($viewId)")
        return viewId in virtualDisplayViews
    }

    fun f(viewId: Int) {
        calls.add("k_2.f($viewId)")
    }

    fun j() {
        calls.add("k_2.j()")
    }

    /** The controller's channel handler; it records on the controller it belongs to. */
    class Handler(val primary: k_2) {
        fun c(viewId: Int, width: Double, height: Double) {
            primary.calls.add("O.c($viewId, $width, $height)")
        }

        fun e(viewId: Int, direction: Int) {
            primary.calls.add("O.e($viewId, $direction)")
        }

        fun i(viewId: Int) {
            primary.calls.add("O.i($viewId)")
        }

        fun k(request: CreationRequest) {
            primary.calls.add("O.k(${request.viewType})")
        }

        fun n(request: ResizeRequest, callback: KindSwitch) {
            primary.calls.add("O.n(${request.viewId})")
        }

        fun p(touch: TouchEvent) {
            primary.calls.add("O.p(${touch.viewId})")
        }

        fun r(request: CreationRequest) {
            primary.calls.add("O.r(${request.viewType})")
        }

        fun s(viewId: Int) {
            primary.calls.add("O.s($viewId)")
        }
    }
}
