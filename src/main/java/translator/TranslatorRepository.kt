/*
 * Builds one translation GET URL, fetches it through UrlFetcher and pulls the translated text out
 * of the JSON reply. Any parse error becomes an empty string instead of an exception.
 */
package translator

import com.google.gson.JsonParser
import java.net.URLEncoder

/**
 * The translation request. One GET of the base URL with the source language (sl), the target
 * language (tl) and the text (q); the reply is a JSON array whose first element lists the
 * translated segments, each an array that starts with the translated text:
 * [[["translated", "source", ...], ...], ...].
 * The system property translate.base.url replaces the base URL (the stand-in server in stubs/).
 */
class TranslatorRepository(private val urlFetcher: UrlFetcher) {

    /** Returns the translated text, or "" when the request or the reply fails. */
    suspend fun translate(text: String, fromLanguage: String, toLanguage: String): String {
        // Each value is form-encoded, so the text "a b" is sent as q=a+b; client and dt are fixed.
        val url = System.getProperty("translate.base.url", BASE_URL) +
            "?client=gtx&dt=t&sl=" + encode(fromLanguage) + "&tl=" + encode(toLanguage) + "&q=" + encode(text)
        val body = urlFetcher.fetch(url)
        return try {
            // Segments are joined with no separator. For example, [[["Hello, ","Hola,
            // "],["world","mundo"]]] gives "Hello, world", and an empty top-level array throws
            // IndexOutOfBoundsException, which is also caught.
            JsonParser.parseString(body).asJsonArray[0].asJsonArray.joinToString("") { it.asJsonArray[0].asString }
        } catch (e: RuntimeException) {
            // An empty body (UrlFetcher's failure) or a reply of another shape.
            ""
        }
    }

    /**
     * UTF-8 is a charset every JVM supports, so this call does not fail on the charset name.
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    companion object {
        const val BASE_URL = "https://translate.googleapis.com/translate_a/single"
    }
}
