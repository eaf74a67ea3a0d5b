package clock

/** A clock chosen by kind: 20 the wall clock, 19 the uptime clock. */
class TimeSource(val kind: Int)
