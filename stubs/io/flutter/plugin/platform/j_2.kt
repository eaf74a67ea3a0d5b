// Stand-in for the Flutter engine (a host): the second platform views controller, recording each call that reaches it.
package io.flutter.plugin.platform

import io.flutter.embedding.engine.FlutterJNI
import registry.Holder

class j_2 {
    val calls = ArrayList<String>()
    val z = BridgeHolder()
    var x: FlutterJNI? = null

    /** The registered view factories by type name. */
    val u = Holder(HashMap<Any?, Any?>())
    val H = Owner(this)

    fun f(viewId: Int) {
        calls.add("j_2.f($viewId)")
    }

    fun j() {
        calls.add("j_2.j()")
    }

    class Owner(val primary: j_2)
}
