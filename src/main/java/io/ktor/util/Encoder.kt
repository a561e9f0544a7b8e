/*
 * Declares a stream transformation: encode wraps a read or a write channel, decode wraps a read
 * channel, each returning a new channel, with the coroutine context defaulting to empty.
 */
package io.ktor.util

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public interface Encoder {

    public fun encode(source: ByteReadChannel, context: CoroutineContext = EmptyCoroutineContext): ByteReadChannel

    public fun encode(
        source: ByteWriteChannel,
        context: CoroutineContext = EmptyCoroutineContext
    ): ByteWriteChannel

    public fun decode(source: ByteReadChannel, context: CoroutineContext = EmptyCoroutineContext): ByteReadChannel
}
