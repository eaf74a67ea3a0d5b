package futures

import java.util.concurrent.atomic.AtomicReference

/** Whether a sequenced task has started. */
class SequencedRunner : AtomicReference<RunState>(RunState.NOT_RUN)
