// Stand-in for Firebase transport: the factory of its CCT backend, found by name through the backend registry.
package com.google.android.datatransport.cct

/**
 * Empty; the library class implements BackendFactory, creating the CCT backend.
 */
open class CctBackendFactory
