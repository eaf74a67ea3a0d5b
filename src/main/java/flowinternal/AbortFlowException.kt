package flowinternal

import kotlin.coroutines.cancellation.CancellationException

/** Ends a collection early; owner is the collector that aborted it. */
class AbortFlowException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
