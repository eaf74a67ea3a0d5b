package channels

/** What a method call handler is given to answer the call through. */
interface CallResult
