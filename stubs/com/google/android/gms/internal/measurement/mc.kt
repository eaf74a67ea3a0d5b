// Stand-in for Google Play services (a service): the binder through which the service answers a call.
package com.google.android.gms.internal.measurement

import android.os.Binder
import tasks.TaskCompletionSource

class mc(val source: TaskCompletionSource) : Binder()
