// Stand-in for the Flutter engine (a host): its accessibility bridge.
package io.flutter.view

class h_2
