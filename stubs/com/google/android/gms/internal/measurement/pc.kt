// Stand-in for Google Play services (a service): a client bound to the measurement service.
package com.google.android.gms.internal.measurement

import common.GmsClient

class pc : GmsClient {
    private val service = oc()

    override fun getService(): Any? = service
}
