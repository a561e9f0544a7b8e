/*
 * Converts CastingSys to and from a structure with one String element, pod. deserialize reads pod
 * if the decoder reports index 0 and marks it in a bit mask. serialize opens the structure and
 * lets CastingSys.`write$Self` write the element.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingSys
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object CastingSysSerializer : GeneratedSerializer<CastingSys> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingSys",
            CastingSysSerializer, 1
        ).apply {
            // pod is the only element, at index 0, and it is flagged optional.
            addElement("pod", true)
        }

    /**
     * One String serializer, which matches decodeStringElement at index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): CastingSys {
        @Suppress("NAME_SHADOWING") val decoder = decoder.beginStructure(descriptor)
        var pod: String? = null
        // Becomes 0x1 when pod was read. If pod is absent, the mask stays 0 and pod is passed as
        // null.
        var seenMask0 = 0
        loop@ while (true) {
            // Any index other than 0 or DECODE_DONE throws UnknownFieldException.
            when (val index = decoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    pod = decoder.decodeStringElement(descriptor, 0)
                    seenMask0 = seenMask0 or 0x1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decoder.endStructure(descriptor)
        return CastingSys(seenMask0, pod, null)
    }

    override fun serialize(encoder: Encoder, value: CastingSys) {
        @Suppress("NAME_SHADOWING") val encoder = encoder.beginStructure(descriptor)
        // Element writing is done by CastingSys.`write$Self` between the begin and end calls,
        // using this descriptor.
        CastingSys.`write$Self`(value, encoder, descriptor)
        encoder.endStructure(descriptor)
    }
}
