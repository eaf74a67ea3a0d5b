// Stand-in for the Flutter engine (a host): where a platform views controller keeps its accessibility bridge.
package io.flutter.plugin.platform

class BridgeHolder {
    var a: io.flutter.view.h_2? = null
}
