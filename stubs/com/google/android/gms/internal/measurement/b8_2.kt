// Stand-in for Google Play services (a service): the state rules are evaluated in.
package com.google.android.gms.internal.measurement

class b8_2
