package systemchannels

/** A settings message sent to the engine, awaiting its acknowledgement. */
class SentConfiguration(val generation: Int)
