/*
 * Process-wide holder that builds a shared JSON configuration and a Ktor HTTP client on the OkHttp
 * engine once, when the class loads.
 */
package app.http;

import app.location.ConfigBlock;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientKt;
import io.ktor.client.engine.okhttp.OkHttp;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class HttpClientHolder {

    public static final HttpClientHolder INSTANCE = new HttpClientHolder();

    /**
     * Derived from Json.Default, so any setting the config block leaves alone keeps its default.
     */
    public static final Json json =
            JsonKt.Json(Json.Default, new ConfigBlock(1));

    public static final HttpClient client =
            HttpClientKt.HttpClient(
                    OkHttp.INSTANCE,
                    new ConfigBlock(2)
            );
}
