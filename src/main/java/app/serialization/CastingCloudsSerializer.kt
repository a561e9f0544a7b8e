/*
 * Converts CastingClouds to and from a structure with one Int element named all. deserialize loops
 * over the element indices the decoder reports, reads all when index 0 appears and marks it in a
 * bit mask. serialize opens the structure and lets CastingClouds.`write$Self` write the element.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingClouds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CastingCloudsSerializer : GeneratedSerializer<CastingClouds> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingClouds",
            CastingCloudsSerializer, 1
        ).apply {
            // all is the only element, at index 0. It is flagged optional (true), so an empty
            // structure is described as valid.
            addElement("all", true)
        }

    /**
     * A single Int serializer, which matches decodeIntElement at index 0 below. Changing the type
     * of all means updating both.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer())

    override fun deserialize(decoder: Decoder): CastingClouds {
        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        var all: Int = 0
        // Ends as 0x1 if all was read and 0 otherwise. With 0, the constructor still receives all
        // = 0.
        var seenMask0 = 0
        loop@ while (true) {
            // Any index other than 0 or DECODE_DONE throws UnknownFieldException carrying that
            // index.
            when (val index = decoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    all = decoder.decodeIntElement(descriptor, 0)
                    seenMask0 = seenMask0 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decoder.endStructure(descriptor)
        return CastingClouds(seenMask0, all, null)
    }

    override fun serialize(encoder: Encoder, value: CastingClouds) {
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
        // Called between beginStructure and endStructure on the same composite encoder, so the
        // element is written inside this structure.
        CastingClouds.`write$Self`(value, encoder, descriptor)
        encoder.endStructure(descriptor)
    }
}
