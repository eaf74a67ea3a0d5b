package channels

/** A decoded method call: its name and its arguments as the codec gave them. */
class MethodCall(val method: String, val arguments: Any?)
