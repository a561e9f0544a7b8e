/*
 * Peeks at a ByteReadChannel's buffered bytes: awaitAtLeast suspends for data, request returns a
 * view past a skip offset, and consumed discards handled bytes.
 */
package io.ktor.utils.io

import io.ktor.utils.io.core.discard
import io.ktor.utils.io.core.preview
import io.ktor.utils.io.core.remaining

import java.nio.ByteBuffer

import y7.o_2
import y7.r_2

internal class LookAheadSuspendSession(private val channel: ByteReadChannel) {

    suspend fun awaitAtLeast(n: Int): Boolean {
        if (channel.readBuffer.remaining >= n) return true
        channel.awaitContent(n)
        // The count is read again after waiting, since it is not assumed to have grown.
        return channel.readBuffer.remaining >= n
    }

    fun request(skip: Int, atLeast: Int): ByteBuffer? {
        // For example, skip 2 and atLeast 4 need at least 6 buffered bytes.
        if (channel.readBuffer.remaining < skip + atLeast) return null
        return channel.readBuffer.preview(::wrapSource).apply {
            if (skip > 0) {
                position(position() + skip)
            }
        }
    }

    fun consumed(n: Int) {
        channel.readBuffer.discard(n)
    }

    /**
     * Convert to a single-buffer instance
     */
    private fun wrapSource(it: o_2): ByteBuffer {
        return ByteBuffer.wrap(r_2.i(it, -1))
    }
}
