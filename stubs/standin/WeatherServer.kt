/*
 * Stand-in for the OpenWeatherMap current-weather server (https://api.openweathermap.org/data/2.5/weather),
 * which no run or test may reach. A small HTTP server on loopback answers
 *   GET /data/2.5/weather?lat=..&lon=..&units=..&appid=..   (the nearest place)
 *   GET /data/2.5/weather?q=<city>[,<country>]&units=..&appid=..   (the place of that name, else 404)
 * and its 5 day / 3 hour forecast for the same places
 *   GET /data/2.5/forecast?lat=..&lon=..  or  ?q=<city>   (40 entries, every 3 hours from the next full 3 hours)
 * in OpenWeatherMap's JSON shape, from the places in src/main/resources/standin/weather-places.csv. A forecast
 * entry is the place's row with its temperatures moved along a day's curve (coolest at 03:00, warmest at 15:00
 * local time, by half the row's min-max range plus 2 degrees), its icon by day or night at that time.
 * Any API key is accepted. The app is pointed at it with the system property weather.base.url = baseUrl.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class WeatherServer(port: Int = 0) {

    private class Place(private val row: Map<String, String>) {
        operator fun get(key: String) = row.getValue(key)
        fun num(key: String) = row.getValue(key).toDouble()
    }

    private val places: List<Place> =
        WeatherServer::class.java.getResourceAsStream("/standin/weather-places.csv")!!.bufferedReader()
            .readLines().filter { it.isNotBlank() && !it.startsWith("#") }
            .let { lines ->
                val header = lines[0].split(",")
                lines.drop(1).map { Place(header.zip(it.split(",")).toMap()) }
            }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    val baseUrl: String get() = "http://localhost:${server.address.port}"

    fun start(): WeatherServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val lat = query["lat"]?.toDoubleOrNull()
        val lon = query["lon"]?.toDoubleOrNull()
        val isForecast = exchange.requestURI.path == "/data/2.5/forecast"
        val reply = { place: Place, lat: Double, lon: Double ->
            if (isForecast) forecast(place, lat, lon, query["units"]) else weather(place, lat, lon, query["units"])
        }
        val (status, body) = when {
            exchange.requestURI.path != "/data/2.5/weather" && !isForecast -> 404 to error("404", "Internal error")
            "appid" !in query -> 401 to error("401", "Invalid API key")
            "q" in query -> {
                val parts = query.getValue("q").split(",").map { it.trim() }
                val place = places.firstOrNull {
                    // A second part is always taken as the country and any third is ignored, while
                    // OpenWeatherMap also reads city,state code,country for places in the US.
                    it["name"].equals(parts[0], true) && (parts.size < 2 || it["country"].equals(parts[1], true))
                }
                if (place == null) 404 to error("404", "city not found")
                else 200 to reply(place, place.num("lat"), place.num("lon"))
            }
            lat != null && lon != null && lat in -90.0..90.0 && lon in -180.0..180.0 ->
                200 to reply(places.minBy { distance(lat, lon, it.num("lat"), it.num("lon")) }, lat, lon)
            "lat" in query || "lon" in query -> 400 to error("400", "wrong latitude or longitude")
            else -> 400 to error("400", "Nothing to geocode")
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(cod: String, message: String) = buildJsonObject {
        put("cod", cod)
        put("message", message)
    }

    // Great-circle distance on the unit sphere (haversine); only the order matters here.
    private fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * asin(sqrt(a))
    }

    /** The weather at [now] (epoch seconds); [shift] degrees C are added to every temperature. */
    private fun weather(
        place: Place, lat: Double, lon: Double, units: String?,
        now: Long = Instant.now().epochSecond, shift: Double = 0.0,
    ): JsonObject {
        // The file holds degrees C and m/s; OpenWeatherMap's default unit is kelvin.
        val temp: (String) -> Double = when (units) {
            "metric" -> { key -> place.num(key) + shift }
            "imperial" -> { key -> (place.num(key) + shift) * 9 / 5 + 32 }
            else -> { key -> place.num(key) + shift + 273.15 }
        }
        val wind = place.num("wind_speed") * if (units == "imperial") 2.23694 else 1.0
        val zone = ZoneOffset.ofTotalSeconds(place["timezone"].toInt())
        val today = LocalDate.now(zone)
        val rise = LocalTime.parse(place["sunrise"])
        val set = LocalTime.parse(place["sunset"])
        val sunrise = today.atTime(rise).toEpochSecond(zone)
        val sunset = today.atTime(set).toEpochSecond(zone)
        val timeOfDay = LocalTime.ofSecondOfDay(Math.floorMod(now + zone.totalSeconds, 86_400L))
        val isDay = timeOfDay >= rise && timeOfDay < set
        return buildJsonObject {
            putJsonObject("coord") {
                put("lon", round(lon, 4))
                put("lat", round(lat, 4))
            }
            putJsonArray("weather") {
                addJsonObject {
                    put("id", place["weather_id"].toInt())
                    put("main", place["main"])
                    // Always the file's text: a lang parameter, with which OpenWeatherMap
                    // translates the description, is ignored.
                    put("description", place["description"])
                    put("icon", place["icon"] + if (isDay) "d" else "n")
                }
            }
            put("base", "stations")
            putJsonObject("main") {
                for (key in listOf("temp", "feels_like", "temp_min", "temp_max")) put(key, round(temp(key), 2))
                put("pressure", place["pressure"].toInt())
                put("humidity", place["humidity"].toInt())
                // sea_level and grnd_level both copy the pressure column; in OpenWeatherMap
                // grnd_level is the pressure at ground height, lower than sea level on high
                // ground.
                put("sea_level", place["pressure"].toInt())
                put("grnd_level", place["pressure"].toInt())
            }
            put("visibility", place["visibility"].toInt())
            putJsonObject("wind") {
                put("speed", round(wind, 2))
                put("deg", place["wind_deg"].toInt())
            }
            putJsonObject("clouds") { put("all", place["clouds"].toInt()) }
            put("dt", now)
            putJsonObject("sys") {
                put("country", place["country"])
                put("sunrise", sunrise)
                put("sunset", sunset)
            }
            put("timezone", zone.totalSeconds)
            put("id", place["id"].toInt())
            put("name", place["name"])
            put("cod", 200)
        }
    }

    private fun forecast(place: Place, lat: Double, lon: Double, units: String?): JsonObject {
        val zone = ZoneOffset.ofTotalSeconds(place["timezone"].toInt())
        val step = 3 * 3600L
        val first = (Instant.now().epochSecond / step + 1) * step
        val swing = (place.num("temp_max") - place.num("temp_min")) / 2 + 2
        val current = weather(place, lat, lon, units)
        return buildJsonObject {
            put("cod", "200")
            put("message", 0)
            // Always 40 entries: a cnt parameter, with which OpenWeatherMap shortens the list, is
            // ignored.
            put("cnt", 40)
            putJsonArray("list") {
                for (i in 0 until 40) {
                    val time = first + i * step
                    val hour = Math.floorMod(time + zone.totalSeconds, 86_400L) / 3600.0
                    val entry = weather(place, lat, lon, units, time, swing * -cos((hour - 3) * Math.PI / 12))
                    addJsonObject {
                        put("dt", time)
                        for (key in listOf("main", "weather", "clouds", "wind", "visibility")) put(key, entry.getValue(key))
                        // Always 0 here, while OpenWeatherMap gives each entry a precipitation
                        // probability from 0 to 1.
                        put("pop", 0)
                        putJsonObject("sys") { put("pod", entry.getValue("weather").jsonArray[0].jsonObject.getValue("icon").jsonPrimitive.content.takeLast(1)) }
                        put("dt_txt", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochSecond(time).atOffset(ZoneOffset.UTC)))
                    }
                }
            }
            putJsonObject("city") {
                put("id", place["id"].toInt())
                put("name", place["name"])
                put("coord", current.getValue("coord"))
                put("country", place["country"])
                // Always 0 here, where OpenWeatherMap gives the city's population when it knows
                // it.
                put("population", 0)
                put("timezone", zone.totalSeconds)
                put("sunrise", current.getValue("sys").jsonObject.getValue("sunrise"))
                put("sunset", current.getValue("sys").jsonObject.getValue("sunset"))
            }
        }
    }

    private fun round(value: Double, digits: Int): Double {
        val scale = 10.0.pow(digits)
        return Math.round(value * scale) / scale
    }
}
