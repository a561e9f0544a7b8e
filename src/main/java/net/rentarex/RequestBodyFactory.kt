/*
 * Builds ByteArrayRequestBody instances. Strings are encoded to bytes, defaults fill in offset and
 * length, and every path ends in one bounds check.
 */
package net.rentarex

import java.nio.charset.Charset

object RequestBodyFactory {

    fun stringToRequestBody(param: String, contentTypeParam: MediaType?): ByteArrayRequestBody {

        var contentType = contentTypeParam
        var charset: Charset? = Charsets.UTF_8
        // Without a type, the text is UTF-8 and untyped. If the type has no charset, ";
        // charset=utf-8" is appended and reparsed, and a parse failure leaves the body untyped.
        if (contentType != null) {
            charset = contentType.crset()

            if (charset == null) {
                charset = Charsets.UTF_8
                contentType = try {
                    MediaType.parse("$contentType; charset=utf-8")
                } catch (e1: IllegalArgumentException) {
                    null
                }
            }
        }
        val bytes = param.toByteArray(charset)
        return bytesToRequestBody(contentType, bytes,0, bytes.size)
    }

    fun bytesToRequestBodyDefaults(bytes: ByteArray, contentType: MediaType? = null, offset: Int = 0):ByteArrayRequestBody {
        // An offset past the end gives a negative length, which the check rejects.
        return bytesToRequestBody(contentType, bytes, offset, bytes.size - offset)
    }

    fun bytesToRequestBody(contentType: MediaType?,
                           bytes: ByteArray,
                           offset: Int,
                           contentLength: Int): ByteArrayRequestBody {
        // Throws an ArrayIndexOutOfBoundsException if offset and contentLength are not within the array.
        val size = bytes.size.toLong()
        val start = offset.toLong()
        val count = contentLength.toLong()
        // Infix or binds tighter than <, so the first test catches either value being negative.
        // Example: size 10, offset 4 and length 7 fail, because 10 - 4 = 6 < 7.
        if (start or count < 0 || start > size || size - start < count) {
            throw ArrayIndexOutOfBoundsException()
        }
        return ByteArrayRequestBody(contentType, bytes, contentLength, offset)
    }
}
