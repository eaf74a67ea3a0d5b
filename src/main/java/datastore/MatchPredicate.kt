/*
 * A suspending test on one untyped value, used to stop a flow.
 */
package datastore

typealias MatchPredicate = suspend (Any?) -> Boolean
