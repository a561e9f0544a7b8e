/*
 * Converts CastingCity values to and from an eight-element structure for any kotlinx.serialization
 * format, and hands the nested coord element to CastingCoordinatesSerializer. The descriptor sets
 * each element's name, index and optional flag. childSerializers lists one serializer per index in
 * the same order. deserialize reads elements in whatever order the decoder reports them and
 * records each one in a bit mask. serialize opens a structure and lets CastingCity.`write$Self`
 * write the elements.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingCity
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

object CastingCityDescriptor : GeneratedSerializer<CastingCity> {
    /**
     * Elements are numbered in the order of the addElement calls, so coord is index 0 and timezone
     * is index 7. The count 8 must equal the number of calls. The second argument links the
     * descriptor back to this object.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingCity",
            CastingCityDescriptor, 8
        ).apply {
            // coord is the only element flagged as required (false). The other seven are flagged
            // optional.
            addElement("coord", false)
            addElement("country", true)
            addElement("id", true)
            addElement("name", true)
            addElement("population", true)
            addElement("sunrise", true)
            addElement("sunset", true)
            addElement("timezone", true)
        }

    /**
     * Position i must hold the serializer for element i, and it must agree with the decode call
     * for that index in deserialize. For example, index 5 (sunrise) is Long here and is read with
     * decodeLongElement.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(CastingCoordinatesSerializer, String.serializer(), Int.serializer(), String.serializer(),
            Int.serializer(), Long.serializer(), Long.serializer(), Int.serializer())

    override fun deserialize(decoder: Decoder): CastingCity {
        // Shadowing the parameter sends every later call through the composite decoder opened for
        // this descriptor. That same object must later receive endStructure.
        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        var coord: CastingCoordinates? = null
        var country: String? = null
        var id: Int = 0
        var name: String? = null
        var population: Int = 0
        var sunrise: Long = 0L
        var sunset: Long = 0L
        var timezone: Int = 0
        // Bit i is set once element i has been read. Input holding only coord and id gives 0x1 |
        // 0x4 = 0x5. A repeated element sets its bit again with no change, and its later value
        // replaces the earlier one.
        var seenMask0 = 0
        loop@ while (true) {
            // Any index other than DECODE_DONE or 0..7 falls to the else branch, which throws
            // UnknownFieldException carrying that index.
            when (val index = decoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The current coord is passed as the previous value, so if coord appears twice
                    // the decoder is handed the object read the first time.
                    coord = decoder.decodeSerializableElement(descriptor, 0, CastingCoordinatesSerializer, coord)
                    seenMask0 = seenMask0 or 0x1
                }
                1 -> {
                    country = decoder.decodeStringElement(descriptor, 1)
                    seenMask0 = seenMask0 or 0x2
                }
                2 -> {
                    id = decoder.decodeIntElement(descriptor, 2)
                    seenMask0 = seenMask0 or 0x4
                }
                3 -> {
                    name = decoder.decodeStringElement(descriptor, 3)
                    seenMask0 = seenMask0 or 0x8
                }
                4 -> {
                    population = decoder.decodeIntElement(descriptor, 4)
                    seenMask0 = seenMask0 or 0x10
                }
                5 -> {
                    sunrise = decoder.decodeLongElement(descriptor, 5)
                    seenMask0 = seenMask0 or 0x20
                }
                6 -> {
                    sunset = decoder.decodeLongElement(descriptor, 6)
                    seenMask0 = seenMask0 or 0x40
                }
                7 -> {
                    timezone = decoder.decodeIntElement(descriptor, 7)
                    seenMask0 = seenMask0 or 0x80
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Runs on the same composite decoder after the loop, which closes the structure opened
        // above before the object is built.
        decoder.endStructure(descriptor)
        // Elements never read keep their starting values (null for coord, country and name, 0 or
        // 0L for the numbers). They are passed together with the mask that records which ones came
        // from input.
        return CastingCity(seenMask0, coord, country, id, name, population, sunrise, sunset,
            timezone, null)
    }

    override fun serialize(encoder: Encoder, value: CastingCity) {
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
        // The individual elements are written by CastingCity.`write$Self` between the begin and
        // end calls, using this same descriptor.
        CastingCity.`write$Self`(value, encoder, descriptor)
        encoder.endStructure(descriptor)
    }
}
