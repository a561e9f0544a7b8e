/*
 * Converts Rain to and from kotlinx.serialization formats using a single optional element whose
 * serial name is "3h" and whose value is held in the local threeH. deserialize reads that element
 * if it is present, records it in bit 0, and builds Rain from the mask and the value. serialize
 * hands the open structure encoder to Rain.write$Self, which writes the element.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.Rain
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RainSerializer : GeneratedSerializer<Rain> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.Rain", this, 1).apply {
        // The element is optional. Input without "3h" decodes to mask 0 and 0.0, while input with
        // it gives mask 1.
        addElement("3h", true)

    }

    override fun deserialize(decoder: Decoder): Rain {
        // Bit 0 is set once the element has been read
        var bitField0_: Int = 0
        var threeH: Double = 0.0
        decoder.decodeStructure(descriptor) {

            while (true) {

                // Only index 0 exists, so any other index throws UnknownFieldException.
                when (val index = this.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        threeH = this.decodeDoubleElement(descriptor, 0)
                        bitField0_ = (bitField0_ or 1)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // The mask tells whether the 0.0 passed here was read from the input or is only the
        // default.
        return Rain(bitField0_, threeH, null)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: Rain) {
        encoder.encodeStructure(descriptor) {
            Rain.`write$Self`(value, this, descriptor)
        }
    }

    /**
     * The single entry is the Double serializer for element 0, matching decodeDoubleElement above.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Double.serializer())
}
