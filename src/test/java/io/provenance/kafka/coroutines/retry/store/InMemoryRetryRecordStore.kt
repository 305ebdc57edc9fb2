// An example of a caller's store: the library holds none, the caller plugs its own in.
package io.provenance.kafka.coroutines.retry.store

import java.time.OffsetDateTime

/**
 * Records are keyed by the item itself, so each distinct item has at most one record, held in a
 * plain mutable map with no locking.
 */
class InMemoryRetryRecordStore<T : Any> : RetryRecordStore<T> {
    private val records = mutableMapOf<T, RetryRecord<T>>()

    /**
     * Both bounds of attemptRange count, and a record stamped exactly at lastAttempted still
     * matches because only later times are excluded.
     */
    override suspend fun select(attemptRange: IntRange, lastAttempted: OffsetDateTime) =
        records.values.filter { it.attempt in attemptRange && !it.lastAttempted.isAfter(lastAttempted) }

    override suspend fun getOne(item: T) = records[item]

    override suspend fun putOne(item: T, mutator: (RetryRecord<T>) -> RetryRecord<T>) {
        // An unknown item starts from a fresh record with attempt 0 and the current time, and the
        // mutator's result is stored as is.
        records[item] = mutator(records[item] ?: RetryRecord(item, 0, OffsetDateTime.now()))
    }

    override suspend fun remove(item: T) {
        records.remove(item)
    }
}

suspend fun main() {
    val store = InMemoryRetryRecordStore<String>()
    store.putOne("a")
    store.putOne("b")
    store.putOne("a") { it.copy(attempt = it.attempt + 1) }
    // Only "a" is printed, since its one increment gives attempt 1; "b" stays at 0, outside 1..3.
    println(store.select(1..3, OffsetDateTime.now()))
    store.remove("a")
    // Prints null, because getOne is a map lookup and remove dropped the entry.
    println(store.getOne("a"))
}
