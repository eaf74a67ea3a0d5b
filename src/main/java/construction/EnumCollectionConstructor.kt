/*
 * Reads the enum class from the declared type's first type argument and builds an empty EnumSet or
 * EnumMap for it.
 */
package construction

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.EnumSet

/** Builds an empty EnumSet (kind 0) or EnumMap (kind 1) of the enum the declared type names. */
class EnumCollectionConstructor(private val type: Type, private val kind: Int) : ObjectConstructor {

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        // A raw type or a non-class argument, e.g. EnumSet<T>, leaves enumType null and fails
        // below.
        val enumType = (type as? ParameterizedType)?.actualTypeArguments?.get(0) as? Class<*>
        if (enumType == null || !enumType.isEnum) {
            throw IllegalStateException("Invalid enum collection type: $type")
        }
        // Any kind other than 0 builds an EnumMap.
        return if (kind == 0) EnumSet.noneOf(enumType as Class<Nothing>) else EnumMap<Nothing, Any?>(enumType as Class<Nothing>)
    }
}
