package registry

/** A box for one value. */
class Holder(var content: Any?)
