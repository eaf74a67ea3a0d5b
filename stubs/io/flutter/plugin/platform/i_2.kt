// Stand-in for the Flutter engine (a host): its platform views delegate interface.
package io.flutter.plugin.platform

interface i_2 {
    fun a(bridge: io.flutter.view.h_2)

    fun d(viewId: Int): Boolean

    fun f(viewId: Int)

    fun j()

    fun w(): Boolean
}
