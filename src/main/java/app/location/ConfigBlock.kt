/*
 * Implements several configuration and callback lambdas in one class, and kind picks the body.
 * Kind 1 configures a kotlinx Json builder. Kind 2 configures a Ktor HttpClient and installs
 * ContentNegotiation and HttpTimeout, which kinds 3 and 4 set up. The other kinds do nothing. The
 * cast of arg must match the kind, or invoke throws ClassCastException.
 */
package app.location

import app.http.HttpClientHolder
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.JsonBuilder

class ConfigBlock : (Any?) -> Unit {

    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Location settings check succeeded; nothing else to do.
            }
            1 -> {
                val builder = arg as JsonBuilder
                builder.prettyPrint = true
                builder.isLenient = true
                // ignoreUnknownKeys lets responses carry fields the models lack, and explicitNulls
                // writes null properties out as null instead of omitting them.
                builder.ignoreUnknownKeys = true
                builder.explicitNulls = true
            }
            2 -> {
                val config = arg as HttpClientConfig<*>
                // A 4xx/5xx reply throws (ClientRequestException/ServerResponseException), which
                // fetchWeather turns into its error; it is not decoded as weather.
                config.expectSuccess = true
                config.install(ContentNegotiation, ConfigBlock(3))
                config.install(HttpTimeout, ConfigBlock(4))
            }
            3 -> {
                val contentNegotiation = arg as ContentNegotiation.Config
                contentNegotiation.json(HttpClientHolder.json)
            }
            4 -> {
                val timeout = arg as HttpTimeout.HttpTimeoutCapabilityConfiguration
                // The request limit covers the whole call, so a request fails after 60 s in total
                // even when the connect and socket phases each stay under their own 60 s.
                timeout.requestTimeoutMillis = 60000L
                timeout.connectTimeoutMillis = 60000L
                timeout.socketTimeoutMillis = 60000L
            }
            5 -> {
                // No-op click handler.
            }
            6 -> {
                // No-op click handler.
            }
            7 -> {
                // No-op click handler.
            }
            else -> {
                // No-op.
            }
        }
    }
}
