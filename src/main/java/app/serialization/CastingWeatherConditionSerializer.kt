/*
 * Converts CastingWeatherCondition to and from a four-element structure made of three Strings and
 * one Double. deserialize reads whichever elements the decoder reports, in any order, and sets one
 * mask bit for each. It then passes the mask and the four values to the constructor. serialize
 * wraps CastingWeatherCondition.`write$Self` in a begin/end structure pair.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingWeatherCondition
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CastingWeatherConditionSerializer : GeneratedSerializer<CastingWeatherCondition> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingWeatherCondition",
            CastingWeatherConditionSerializer, 4
        ).apply {
            // Four optional elements: description is index 0, icon 1, id 2 and main 3.
            addElement("description", true)
            addElement("icon", true)
            addElement("id", true)
            addElement("main", true)
        }

    /**
     * id is the only element that is not a String. It is a Double at index 2, matching
     * decodeDoubleElement below, so changing its type means updating both.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), Double.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): CastingWeatherCondition {
        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        var description: String? = null
        var icon: String? = null
        var id: Double = 0.0
        var main: String? = null
        // Bits 0x1 to 0x8 follow element order. Reading all four gives 0xF. Reading only id gives
        // 0x4, with the three Strings left null.
        var seenMask0 = 0
        loop@ while (true) {
            // Any index other than 0..3 or DECODE_DONE throws UnknownFieldException.
            when (val index = decoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    description = decoder.decodeStringElement(descriptor, 0)
                    seenMask0 = seenMask0 or 0x1
                }
                1 -> {
                    icon = decoder.decodeStringElement(descriptor, 1)
                    seenMask0 = seenMask0 or 0x2
                }
                2 -> {
                    id = decoder.decodeDoubleElement(descriptor, 2)
                    seenMask0 = seenMask0 or 0x4
                }
                3 -> {
                    main = decoder.decodeStringElement(descriptor, 3)
                    seenMask0 = seenMask0 or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decoder.endStructure(descriptor)
        // The mask goes in as the first argument, followed by the values in descriptor order.
        return CastingWeatherCondition(seenMask0, description, icon, id, main, null)
    }

    override fun serialize(encoder: Encoder, value: CastingWeatherCondition) {
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
        // Element writing is done by CastingWeatherCondition.`write$Self` within this structure.
        CastingWeatherCondition.`write$Self`(value, encoder, descriptor)
        encoder.endStructure(descriptor)
    }
}
