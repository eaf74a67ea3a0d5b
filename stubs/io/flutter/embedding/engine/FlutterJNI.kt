// Stand-in for the Flutter engine (a host): its native interface, answering what it was started with.
package io.flutter.embedding.engine

class FlutterJNI(private val surfaceControlEnabled: Boolean) {
    fun IsSurfaceControlEnabled(): Boolean = surfaceControlEnabled
}
