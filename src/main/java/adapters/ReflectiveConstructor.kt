/*
 * Builds instances by reflection in one of two ways chosen by kind: calling a stored no-arg
 * constructor, or allocating through sun.misc.Unsafe without running any constructor.
 */
package adapters

import construction.ObjectConstructor
import reflection.ReflectionUtils
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

/**
 * Kind 4 calls the no-arg constructor held in target. Kind 5 allocates an instance of the class
 * held in target without running any constructor.
 */
class ReflectiveConstructor(private val kind: Int, private val target: Any?) : ObjectConstructor {

    override fun construct(): Any? {
        // Any kind other than 4 takes the allocation path below.
        if (kind == 4) {
            val constructor = target as Constructor<*>
            try {
                return constructor.newInstance()
            } catch (e: InvocationTargetException) {
                // Rethrows with the constructor's own exception as the cause, and names the
                // constructor, e.g. a.B#B().
                throw RuntimeException("Failed to invoke constructor '" + ReflectionUtils.describe(constructor) + "' with no args", e.cause)
            }
        }
        // Unsafe is reached through its static theUnsafe field, and allocateInstance leaves every
        // field at its default value.
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val field = unsafeClass.getDeclaredField("theUnsafe")
        field.isAccessible = true
        return unsafeClass.getMethod("allocateInstance", Class::class.java).invoke(field.get(null), target as Class<*>)
    }
}
