/*
 * Request body over a File when kind is 0 and over a ByteString otherwise, with the content cast
 * on each call. The file's length is read when asked, and each writeTo opens and closes a new file
 * source.
 */
package net.rentarex

import java.io.File
import okio.BufferedSink
import okio.ByteString
import okio.source

class ContentRequestBody(private val contentType: MediaType?,
                         private val content: Any,
                         private val kind: Int): RequestBody() {

    override fun contentLength() = when(kind) {
        0 ->(content as File).length()
        else -> (content as ByteString).size.toLong()
    }

    override fun contentType() = when(kind) {
        0 -> contentType
        else -> contentType
    }

    override fun writeTo(sink: BufferedSink) {
        when(kind) {
            0 -> (content as File).source().use {source ->
                sink.writeAll(source)
            }
            else ->  sink.write(content as ByteString)
        }
    }
}
