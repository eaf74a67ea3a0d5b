package base

/** How keys are compared. */
interface Equivalence
