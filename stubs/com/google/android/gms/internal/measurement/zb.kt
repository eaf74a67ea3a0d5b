// Stand-in for Google Play services (a service): the event handed to each rule.
package com.google.android.gms.internal.measurement

import androidx.lifecycle.a1_2

class zb(val event: a1_2)
