// Stand-in for Google Play services (a service): the argument handed to each initializer.
package com.google.android.gms.internal.measurement

class ah(val container: tg)
