package messaging

/** A request to create a platform view of a registered type. */
class CreationRequest(val viewType: String)
