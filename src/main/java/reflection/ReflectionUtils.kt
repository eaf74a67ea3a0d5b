/*
 * Text helpers for reflection errors: naming a constructor, and adding a guide pointer for
 * inaccessible-object failures.
 */
package reflection

import java.lang.reflect.Constructor

object ReflectionUtils {
    /** Names a constructor as "Declaring#Simple(ParamType, ...)". */
    @JvmStatic
    fun describe(constructor: Constructor<*>): String {
        val declaring = constructor.declaringClass
        // Example: a constructor of a.B taking a String and an int gives a.B#B(String, int).
        return declaring.name + "#" + declaring.simpleName +
            constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }
    }

    /** A pointer to the troubleshooting guide for the module system's access errors, else "". */
    @JvmStatic
    fun troubleshootingSuffix(e: Exception): String =
        if (e.javaClass.name == "java.lang.reflect.InaccessibleObjectException") {
            "\nSee https://github.com/google/gson/blob/main/Troubleshooting.md#reflection-inaccessible"
        } else {
            ""
        }
}
