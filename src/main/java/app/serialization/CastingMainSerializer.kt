/*
 * Converts CastingMain to and from a nine-element structure of Double and Int values. deserialize
 * reads the elements in whatever order the decoder reports them. Each index goes to its own typed
 * local and sets one bit of a mask, and the mask and all nine values are then passed to the
 * constructor. serialize wraps CastingMain.`write$Self` in a begin/end structure pair.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingMain
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CastingMainSerializer : GeneratedSerializer<CastingMain> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingMain",
            CastingMainSerializer, 9
        ).apply {
            // All nine elements are flagged optional. Indices follow this order, from feels_like
            // at 0 to temp_min at 8.
            addElement("feels_like", true)
            addElement("grnd_level", true)
            addElement("humidity", true)
            addElement("pressure", true)
            addElement("sea_level", true)
            addElement("temp", true)
            addElement("temp_kf", true)
            addElement("temp_max", true)
            addElement("temp_min", true)
        }

    /**
     * Doubles sit at indices 0, 5, 6, 7 and 8, and Ints at indices 1 to 4. Each matches the decode
     * call used for that index in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Double.serializer(), Int.serializer(), Int.serializer(), Int.serializer(), Int.serializer(),
            Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer())

    override fun deserialize(decoder: Decoder): CastingMain {
        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        var feels_like: Double = 0.0
        var grnd_level: Int = 0
        var humidity: Int = 0
        var pressure: Int = 0
        var sea_level: Int = 0
        var temp: Double = 0.0
        var temp_kf: Double = 0.0
        var temp_max: Double = 0.0
        var temp_min: Double = 0.0
        // Nine bits, from 0x1 (feels_like) to 0x100 (temp_min). Reading only temp and humidity
        // gives 0x20 | 0x4 = 0x24, and the other seven values stay 0 or 0.0. Reading all nine
        // gives 0x1FF.
        var seenMask0 = 0
        loop@ while (true) {
            // Indices outside 0..8 that are not DECODE_DONE throw UnknownFieldException carrying
            // the index.
            when (val index = decoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    feels_like = decoder.decodeDoubleElement(descriptor, 0)
                    seenMask0 = seenMask0 or 0x1
                }
                1 -> {
                    grnd_level = decoder.decodeIntElement(descriptor, 1)
                    seenMask0 = seenMask0 or 0x2
                }
                2 -> {
                    humidity = decoder.decodeIntElement(descriptor, 2)
                    seenMask0 = seenMask0 or 0x4
                }
                3 -> {
                    pressure = decoder.decodeIntElement(descriptor, 3)
                    seenMask0 = seenMask0 or 0x8
                }
                4 -> {
                    sea_level = decoder.decodeIntElement(descriptor, 4)
                    seenMask0 = seenMask0 or 0x10
                }
                5 -> {
                    temp = decoder.decodeDoubleElement(descriptor, 5)
                    seenMask0 = seenMask0 or 0x20
                }
                6 -> {
                    temp_kf = decoder.decodeDoubleElement(descriptor, 6)
                    seenMask0 = seenMask0 or 0x40
                }
                7 -> {
                    temp_max = decoder.decodeDoubleElement(descriptor, 7)
                    seenMask0 = seenMask0 or 0x80
                }
                8 -> {
                    temp_min = decoder.decodeDoubleElement(descriptor, 8)
                    seenMask0 = seenMask0 or 0x100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decoder.endStructure(descriptor)
        // The arguments follow descriptor order. If the addElement calls are reordered, this
        // argument list, the when branches and childSerializers must be reordered with them, or
        // values land in the wrong parameters.
        return CastingMain(seenMask0, feels_like, grnd_level, humidity, pressure, sea_level, temp,
            temp_kf, temp_max, temp_min, null)
    }

    override fun serialize(encoder: Encoder, value: CastingMain) {
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
        // Element writing is done by CastingMain.`write$Self` inside the structure opened just
        // above.
        CastingMain.`write$Self`(value, encoder, descriptor)
        encoder.endStructure(descriptor)
    }
}
