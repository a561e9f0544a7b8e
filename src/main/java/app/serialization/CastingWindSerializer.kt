/*
 * Converts CastingWind to and from a three-element structure: an Int deg and two Doubles, gust and
 * speed. deserialize reads whichever elements the decoder reports and sets one bit per element
 * read. It then builds the object from the mask and the three values. serialize wraps
 * CastingWind.`write$Self` in a begin/end structure pair.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingWind
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CastingWindSerializer : GeneratedSerializer<CastingWind> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingWind",
            CastingWindSerializer, 3
        ).apply {
            // deg is index 0, gust index 1 and speed index 2, and all three are flagged optional.
            addElement("deg", true)
            addElement("gust", true)
            addElement("speed", true)
        }

    /**
     * An Int then two Doubles, matching decodeIntElement at index 0 and decodeDoubleElement at
     * indices 1 and 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer(), Double.serializer(), Double.serializer())

    override fun deserialize(decoder: Decoder): CastingWind {
        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        var deg: Int = 0
        var gust: Double = 0.0
        var speed: Double = 0.0
        // Reading deg and speed but not gust gives 0x1 | 0x4 = 0x5, and gust stays 0.0. Reading
        // all three gives 0x7.
        var seenMask0 = 0
        loop@ while (true) {
            // Any index outside 0..2 that is not DECODE_DONE throws UnknownFieldException carrying
            // the index.
            when (val index = decoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    deg = decoder.decodeIntElement(descriptor, 0)
                    seenMask0 = seenMask0 or 0x1
                }
                1 -> {
                    gust = decoder.decodeDoubleElement(descriptor, 1)
                    seenMask0 = seenMask0 or 0x2
                }
                2 -> {
                    speed = decoder.decodeDoubleElement(descriptor, 2)
                    seenMask0 = seenMask0 or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decoder.endStructure(descriptor)
        // The arguments follow descriptor order after the mask, so any reordering of the elements
        // must be applied here as well.
        return CastingWind(seenMask0, deg, gust, speed, null)
    }

    override fun serialize(encoder: Encoder, value: CastingWind) {
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
        // Element writing is done by CastingWind.`write$Self` inside the structure opened just
        // above.
        CastingWind.`write$Self`(value, encoder, descriptor)
        encoder.endStructure(descriptor)
    }
}
