/*
 * Checks that copy on an anonymous RetryRecord subclass gives back a plain RetryRecord with the
 * expected text form, and that InMemoryRetryRecordStore stores whatever its mutator returns.
 */
package io.provenance.kafka.coroutines.retry.store

import kotlinx.coroutines.runBlocking
import java.time.OffsetDateTime
import kotlin.test.Test
import kotlin.test.assertEquals

class RetryRecordTest {
    @Test
    fun copyBuildsPlainRecord() {
        val time = OffsetDateTime.parse("2020-01-01T00:00Z")
        // The anonymous subclass shows that copy builds the base RetryRecord type rather than the
        // caller's subclass.
        val copy = object : RetryRecord<String>("d", 0, time) {}.copy(attempt = 2)
        assertEquals<Any>(RetryRecord::class, copy::class)
        assertEquals("RetryRecord(attempt:2 lastAttempted:2020-01-01T00:00Z data:d)", copy.toString())
    }

    @Test
    fun putOneKeepsWhatTheMutatorReturns() = runBlocking {
        val store: RetryRecordStore<String> = InMemoryRetryRecordStore()
        store.putOne("a")
        // A putOne without a mutator leaves the fresh record unchanged, so attempt stays 0.
        assertEquals(0, store.getOne("a")?.attempt)
        store.putOne("a") { it.copy(attempt = 5) }
        assertEquals(5, store.getOne("a")?.attempt)
    }
}
