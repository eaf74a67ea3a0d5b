// Stand-in for Google Play services (a service): a rule's result carrying its status u.
package com.google.android.gms.internal.measurement

class d3_2(val u: Int) : a6
