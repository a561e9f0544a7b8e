/*
 * Request body over a slice of a byte array: writeTo sends contentLength bytes starting at offset,
 * then emits complete buffered segments without flushing.
 */
package net.rentarex

import okio.BufferedSink

class ByteArrayRequestBody(private val contentType: MediaType?,
                           private val bytes: ByteArray,
                           private val contentLength: Int,
                           private val offset: Int): RequestBody() {

    override fun contentLength() = contentLength.toLong()

    override fun contentType() = contentType

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes, offset, contentLength)
        sink.emitCompleteSegments()
    }
}
