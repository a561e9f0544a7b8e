/*
 * Base type for request bodies, with static create overloads that build them from a ByteString,
 * File, byte array or String, taking the content type before or after the content. ByteString and
 * File go straight to ContentRequestBody. Byte arrays and strings go through RequestBodyFactory,
 * which picks a charset and checks bounds. Subclasses supply content type, length and writing.
 */
package net.rentarex

import java.io.File
import okio.BufferedSink
import okio.ByteString

/**
 * The internal constructor keeps subclasses inside this module.
 */
abstract class RequestBody internal constructor(){
    companion object {
        @JvmStatic
        fun create(contentType:MediaType?, bytes:ByteString): RequestBody = ContentRequestBody(contentType, bytes, 1)

        @JvmStatic
        fun create(file: File, contentType:MediaType?): RequestBody = ContentRequestBody(contentType, file, 0)
        @JvmStatic
        fun create(contentType:MediaType?, file:File): RequestBody = ContentRequestBody(contentType, file, 0)

        @JvmStatic
        fun create(bytes:ByteString, contentType:MediaType?): RequestBody = ContentRequestBody(contentType, bytes, 1)
        @JvmStatic
        fun create(bytes:ByteArray): RequestBody = RequestBodyFactory.bytesToRequestBodyDefaults(bytes)

        @JvmStatic
        fun create(bytes:ByteArray, contentType:MediaType?): RequestBody = RequestBodyFactory.bytesToRequestBodyDefaults(bytes, contentType)

        /**
         * Sends the bytes from offset to the end: a 10-byte array with offset 4 gives a 6-byte
         * body.
         */
        @JvmStatic
        fun create(bytes:ByteArray, contentType:MediaType?, offset:Int): RequestBody =
                RequestBodyFactory.bytesToRequestBodyDefaults(bytes, contentType, offset)

        @JvmStatic
        fun create(bytes:ByteArray, contentType:MediaType?, offset:Int, byteCount:Int): RequestBody =
                RequestBodyFactory.bytesToRequestBody(contentType, bytes, offset, byteCount)

        /**
         * The string is encoded with the content type's charset, or UTF-8 if the type names none.
         */
        @JvmStatic
        fun create(contentType:MediaType?, content:String): RequestBody = RequestBodyFactory.stringToRequestBody(content, contentType)
        @JvmStatic
        fun create(content:String, contentType:MediaType?): RequestBody = RequestBodyFactory.stringToRequestBody(content, contentType)

        @JvmStatic
        fun create(contentType:MediaType?, content:ByteArray): RequestBody = RequestBodyFactory.bytesToRequestBodyDefaults(content, contentType)


        @JvmStatic
        fun create(contentType:MediaType?, bytes:ByteArray, offset:Int): RequestBody =
                RequestBodyFactory.bytesToRequestBodyDefaults(bytes, contentType, offset)

        @JvmStatic
        fun create(contentType:MediaType?, bytes:ByteArray, offset:Int, byteCount:Int): RequestBody =
                RequestBodyFactory.bytesToRequestBody(contentType, bytes, offset, byteCount)
    }
    /** Returns the Content-Type header for this body. */
    abstract fun contentType(): MediaType?

    /**
     * Returns the number of bytes that [writeTo] will write.
     */
    abstract fun contentLength(): Long

    /** Writes the content of this request to [sink].  */
    abstract fun writeTo(sink: BufferedSink)

    /**
     * False by default; both shown subclasses produce their bytes afresh on each writeTo.
     */
    open fun isOneShot() = false

    open fun isDuplex() =  false
}
