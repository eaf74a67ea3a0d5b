package datastore

import flow.FlowCollector

/** Runs before a flow's upstream is collected, emitting through the collector it is given. */
typealias StartAction = suspend (FlowCollector) -> Unit
