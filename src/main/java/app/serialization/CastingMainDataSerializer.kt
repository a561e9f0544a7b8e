/*
 * Converts CastingMainData to and from a ten-element structure that nests other structures.
 * clouds, main, rain, sys and wind go to their own serializer objects, and weather goes to entry 8
 * of CastingMainData.`$childSerializers`. deserialize stores each element it reads in a typed
 * local and sets its bit in a mask, then builds the object from the mask and all ten locals.
 * serialize wraps CastingMainData.`write$Self` in a begin/end structure pair. The descriptor
 * order, the childSerializers array, the when branches and the constructor arguments all use the
 * same index order.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingClouds
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingMain
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingMainData
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingSys
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingWeatherCondition
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingWind
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.Rain
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CastingMainDataSerializer : GeneratedSerializer<CastingMainData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingMainData",
            CastingMainDataSerializer, 10
        ).apply {
            // clouds, main, sys, weather and wind are flagged required (false). dt, dt_txt, pop,
            // rain and visibility are flagged optional.
            addElement("clouds", false)
            addElement("dt", true)
            addElement("dt_txt", true)
            addElement("main", false)
            addElement("pop", true)
            addElement("rain", true)
            addElement("sys", false)
            addElement("visibility", true)
            addElement("weather", false)
            addElement("wind", false)
        }

    /**
     * The weather entry is taken from the model's `$childSerializers` array instead of being built
     * here, so this method and deserialize share one serializer for index 8. The other entries
     * follow descriptor order; for example, index 7 is Long for visibility.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(CastingCloudsSerializer, Long.serializer(), String.serializer(), CastingMainSerializer,
            Double.serializer(), RainSerializer, CastingSysSerializer, Long.serializer(),
            CastingMainData.`$childSerializers`[8], CastingWindSerializer)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CastingMainData {
        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        // Fetched once before the loop. Only index 8 is read from it.
        val childSerializers = CastingMainData.`$childSerializers`
        var clouds: CastingClouds? = null
        var dt: Long = 0L
        var dt_txt: String? = null
        var main: CastingMain? = null
        var pop: Double = 0.0
        var rain: Rain? = null
        var sys: CastingSys? = null
        var visibility: Long = 0L
        var weather: List<CastingWeatherCondition>? = null
        var wind: CastingWind? = null
        // Ten bits, from 0x1 for clouds to 0x200 for wind. Input with every element gives 0x3FF
        // (1023). Input with only the five required elements gives 0x1 | 0x8 | 0x40 | 0x100 |
        // 0x200 = 0x349.
        var seenMask0 = 0
        loop@ while (true) {
            // Any index outside 0..9 that is not DECODE_DONE throws UnknownFieldException carrying
            // that index.
            when (val index = decoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // Each nested element passes its current local as the previous value, so a
                    // repeated key hands the object read first back to the decoder.
                    clouds = decoder.decodeSerializableElement(descriptor, 0, CastingCloudsSerializer, clouds)
                    seenMask0 = seenMask0 or 0x1
                }
                1 -> {
                    dt = decoder.decodeLongElement(descriptor, 1)
                    seenMask0 = seenMask0 or 0x2
                }
                2 -> {
                    dt_txt = decoder.decodeStringElement(descriptor, 2)
                    seenMask0 = seenMask0 or 0x4
                }
                3 -> {
                    main = decoder.decodeSerializableElement(descriptor, 3, CastingMainSerializer, main)
                    seenMask0 = seenMask0 or 0x8
                }
                4 -> {
                    pop = decoder.decodeDoubleElement(descriptor, 4)
                    seenMask0 = seenMask0 or 0x10
                }
                5 -> {
                    rain = decoder.decodeSerializableElement(descriptor, 5, RainSerializer, rain)
                    seenMask0 = seenMask0 or 0x20
                }
                6 -> {
                    sys = decoder.decodeSerializableElement(descriptor, 6, CastingSysSerializer, sys)
                    seenMask0 = seenMask0 or 0x40
                }
                7 -> {
                    visibility = decoder.decodeLongElement(descriptor, 7)
                    seenMask0 = seenMask0 or 0x80
                }
                8 -> {
                    // The serializer from the array is not typed as one for
                    // List<CastingWeatherCondition>, so the result is cast. Generic list casts
                    // cannot check item types at run time, which is why the UNCHECKED_CAST
                    // suppression is needed.
                    weather = decoder.decodeSerializableElement(descriptor, 8, childSerializers[8], weather) as List<CastingWeatherCondition>?
                    seenMask0 = seenMask0 or 0x100
                }
                9 -> {
                    wind = decoder.decodeSerializableElement(descriptor, 9, CastingWindSerializer, wind)
                    seenMask0 = seenMask0 or 0x200
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure on the same composite decoder that was opened at the top of the
        // method.
        decoder.endStructure(descriptor)
        // Nested elements that were never read stay null, and unread numbers stay 0L or 0.0. They
        // are passed together with the mask.
        return CastingMainData(seenMask0, clouds, dt, dt_txt, main, pop, rain, sys, visibility,
            weather, wind, null)
    }

    override fun serialize(encoder: Encoder, value: CastingMainData) {
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
        // Element writing is done by CastingMainData.`write$Self` within the structure opened just
        // above.
        CastingMainData.`write$Self`(value, encoder, descriptor)
        encoder.endStructure(descriptor)
    }
}
