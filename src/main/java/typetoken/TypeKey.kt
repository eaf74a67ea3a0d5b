/*
 * Erases the type to its raw class once, at construction.
 */
package typetoken

import construction.ReflectionChecks
import java.lang.reflect.Type

/** A type to build objects of, with its raw class. */
class TypeKey(val type: Type) {
    val rawType: Class<*> = ReflectionChecks.getRawType(type)
}
