package io.provenance.kafka.coroutines.retry.store

import java.time.OffsetDateTime

/**
 * A storage system used to retain retry operations that must be retried in the future.  Dependency injection
 * for pluggable storage systems.
 */
interface RetryRecordStore<T: Any> {
    /**
     * Select the set of records current to retry given a range of attempts and last attempted time.
     *
     * @param attemptRange the range of attempts
     * @param lastAttempted the last attempted time
     * @return list of records
     */
    suspend fun select(attemptRange: IntRange, lastAttempted: OffsetDateTime): List<RetryRecord<T>>

    /**
     * Retrieve an item from the store or null.
     * @return item or null
     */
    suspend fun getOne(item: T): RetryRecord<T>?

    /**
     * Save the item to the store.  A [mutator] function with the ability to change the input
     * prior to being saved.  This allows uncoupling of this method from logic that lives within
     * recovery system.
     */
    suspend fun putOne(item: T, mutator: ((RetryRecord<T>) -> RetryRecord<T>) = { it })

    /**
     * Remove an item from the store (i.e. when we are able to retry successfully).
     */
    suspend fun remove(item: T)
}
