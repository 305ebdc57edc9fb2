package io.provenance.kafka.coroutines.retry.store

import java.time.OffsetDateTime

/**
 * A simple pojo that wraps the item to store alongside metadata that describes a retry event.
 */
open class RetryRecord<T: Any>(open val data: T, open val attempt: Int, open val lastAttempted: OffsetDateTime) {
    /**
     * Always builds a plain RetryRecord, so copying a subclass instance drops its subclass type
     * and extra state.
     */
    fun copy(
        data: T = this.data,
        attempt: Int = this.attempt,
        lastAttempted: OffsetDateTime = this.lastAttempted
    ): RetryRecord<T> = RetryRecord(data, attempt, lastAttempted)

    override fun toString() =
        "RetryRecord(attempt:$attempt lastAttempted:$lastAttempted data:$data)"
}
