/*
 * Builds a failure message from a non-2xx response on a wrapped HttpURLConnection, holding the
 * URL, the status code and any error body, and disconnects the connection on close. For a 2xx
 * status getErrorMessage returns null.
 */
package app.bridge;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import log.Logger;

// Encapsula a extração de mensagens de erro de uma resposta HTTP.
public final class HttpErrorReader implements Closeable {
    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection httpURLConnection) {
        this.connection = httpURLConnection;
    }

    @Override
    public final void close() {
        this.connection.disconnect();
    }

    public final String getErrorMessage() {
        int responseCode;
        HttpURLConnection httpURLConnection = this.connection;
        try {
            // If the status cannot be read it counts as 0, which is treated as failure. For
            // example, 404/100 is 4, so a message is built, while 204/100 is 2 and yields null.
            responseCode = httpURLConnection.getResponseCode();
        } catch (IOException ignored) {
            responseCode = 0;
        }
        if (!(responseCode / 100 == 2)) {
            try {
                StringBuilder sb = new StringBuilder("Unable to fetch ");
                sb.append(httpURLConnection.getURL());
                sb.append(". Failed with ");
                // The status is read a second time here; if this call throws, the outer catch
                // returns the exception's message instead.
                sb.append(httpURLConnection.getResponseCode());
                sb.append("\n");
                InputStream errorStream = httpURLConnection.getErrorStream();
                // Without an error body the message is the status line alone.
                if (errorStream == null) {
                    return sb.toString();
                }
                // Reads with the default charset and adds a newline after every line, so a
                // non-empty body always ends with a newline.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
                try {
                    StringBuilder sb2 = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine != null) {
                            sb2.append(readLine);
                            sb2.append('\n');
                        } else {
                            try {
                                bufferedReader.close();
                            } catch (Exception ignoredClose) {
                            }
                            sb.append(sb2.toString());
                            return sb.toString();
                        }
                    }
                } catch (Throwable th) {
                    try {
                        bufferedReader.close();
                    } catch (Exception ignoredClose) {
                    }
                    throw th;
                }
            } catch (IOException e) {
                Logger.error("get error failed ", e);
                return e.getMessage();
            }
        }
        return null;
    }
}
