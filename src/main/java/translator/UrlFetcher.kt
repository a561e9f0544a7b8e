/*
 * Downloads the body of a URL as one string, decoded as UTF-8, on the IO dispatcher for callers
 * inside coroutines.
 */
package translator

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class UrlFetcher {
    suspend fun fetch(url: String): String {
        return withContext(Dispatchers.IO) {
            // If the caller's job is already cancelled, this throws right away, before any
            // connection is opened.
            ensureActive()
            val builder = StringBuilder()
            var conn: HttpURLConnection? = null
            try {
                // http and https URLs both open an HttpURLConnection.
                val connection = URL(url).openConnection() as HttpURLConnection
                conn = connection
                // The connect and read steps each wait up to 30 seconds before failing into the
                // catch block.
                connection.connectTimeout = 30_000
                connection.readTimeout = 30_000
                connection.setRequestProperty("Accept-Charset", "UTF-8")
                connection.addRequestProperty(
                    "User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; " +
                        "SV1; .NET CLR 1.1.4322; .NET CLR 2.0.50727; " +
                        ".NET CLR 3.0.04506.30)"
                )
                val reader = BufferedReader(
                    InputStreamReader(connection.getInputStream(), "UTF-8")
                )
                // Lines are joined with no separator, so line breaks in the response are dropped.
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
                reader.close()
            } catch (e: Exception) {
                // A timeout or I/O error is only logged here, and the method then returns whatever
                // was read before the failure, which may be nothing.
                e.printStackTrace()
            } finally {
                conn?.disconnect()
            }
            builder.toString()
        }
    }
}
