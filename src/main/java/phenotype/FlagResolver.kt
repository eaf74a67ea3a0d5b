/*
 * Resolves an untyped flag to its current untyped value.
 */
package phenotype

/** Gives a flag's current value. */
interface FlagResolver {
    fun resolve(flag: Any?): Any?
}
