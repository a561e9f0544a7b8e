/*
 * Converts CastingCoordinates to and from a two-element structure of Double values, lat and lon.
 * deserialize reads whichever of the two the decoder reports, in any order, and sets a bit for
 * each. It then passes the mask and both values to the constructor. serialize wraps
 * CastingCoordinates.`write$Self` in a begin/end structure pair.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingCoordinates
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CastingCoordinatesSerializer : GeneratedSerializer<CastingCoordinates> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingCoordinates",
            CastingCoordinatesSerializer, 2
        ).apply {
            // lat is index 0 and lon is index 1, and both are flagged optional.
            addElement("lat", true)
            addElement("lon", true)
        }

    /**
     * Two Double serializers, matching decodeDoubleElement at indices 0 and 1. Changing either
     * field's type means changing both this array and its decode call.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Double.serializer(), Double.serializer())

    override fun deserialize(decoder: Decoder): CastingCoordinates {
        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        var lat: Double = 0.0
        var lon: Double = 0.0
        // The only possible results are 0, 0x1, 0x2 and 0x3. Input with only lon gives 0x2, and
        // lat stays 0.0.
        var seenMask0 = 0
        loop@ while (true) {
            // Indices other than 0, 1 or DECODE_DONE throw UnknownFieldException.
            when (val index = decoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    lat = decoder.decodeDoubleElement(descriptor, 0)
                    seenMask0 = seenMask0 or 0x1
                }
                1 -> {
                    lon = decoder.decodeDoubleElement(descriptor, 1)
                    seenMask0 = seenMask0 or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decoder.endStructure(descriptor)
        // Empty input yields mask 0 with lat and lon both 0.0.
        return CastingCoordinates(seenMask0, lat, lon, null)
    }

    override fun serialize(encoder: Encoder, value: CastingCoordinates) {
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
        CastingCoordinates.`write$Self`(value, encoder, descriptor)
        encoder.endStructure(descriptor)
    }
}
