/*
 * Reflection helpers: erasing a generic Type to its Class, and failing when any reflection filter
 * is present.
 */
package construction

import errors.Checks
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

object ReflectionChecks {
    /** The class a type erases to; a type variable erases to Object. */
    @JvmStatic
    fun getRawType(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        is WildcardType -> getRawType(type.upperBounds[0])
        else -> Any::class.java
    }

    /** The program registers no reflection filters, so any entry fails. */
    @JvmStatic
    fun checkFilters(filters: ArrayList<*>) {
        if (filters.isNotEmpty()) {
            Checks.fail()
        }
    }
}
