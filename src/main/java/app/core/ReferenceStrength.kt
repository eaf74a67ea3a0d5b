/*
 * Two reference strengths, strong and weak, as enum constants.
 */
package app.core

enum class ReferenceStrength {
    STRONG,
    WEAK
}
