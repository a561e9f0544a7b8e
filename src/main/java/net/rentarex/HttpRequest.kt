/*
 * Request value holding URL, method, headers, optional body and tags keyed by class. newBuilder
 * turns it back into a RequestBuilder for making a changed copy, and toString renders it as text.
 */
package net.rentarex

class HttpRequest internal constructor(
    /**
     * Returns this request's URL.
     */
    val url: HttpUrl,

    /**
     * Returns this request's method.
     */
    val method: String,

    headers: Headers,
    body: RequestBody?,
    tags: Map<Class<*>, Any>
) {

    /**
     * Returns this request's headers.
     */
    val headers: Headers = headers
    /**
     * Returns this request's body.
     */
    val body: RequestBody? = body

    private val tags: Map<Class<*>, Any> = tags
    private var call: Call? = null

    /**
     * The tags get their own mutable map, so tags added through the builder do not reach this
     * request; the body is the same object.
     */
    fun newBuilder(): RequestBuilder {
        val result = RequestBuilder()
        result.tags = LinkedHashMap()
        result.url = url
        result.method = method
        result.body = body
        result.tags = if (tags.isEmpty())
            LinkedHashMap()
        else
            tags.toMutableMap()
        result.headers = headers.newBuilder()
        return result
    }

    /**
     * Headers and tags are printed only when present; for example, two headers give
     * Request{method=GET, url=..., headers=[A:1, B:2]}.
     */
    override fun toString(): String =
            StringBuilder("Request{method=")
                    .append(method)
                    .append(", url=")
                    .append(url)
                    .apply {
                        if (headers.size != 0) {
                            append(", headers=[")
                            for ((index, pair) in headers.withIndex()) {
                                if (index > 0) append(", ")
                                val (first, second) = pair
                                append(first)
                                append(':')
                                append(second)
                            }
                            append(']')
                        }
                        if (tags.isNotEmpty()) {
                            append(", tags=").append(tags)
                        }
                    }
                    .append('}')
                    .toString()
}
