/*
 * Converts CurrentWeatherSys to and from kotlinx.serialization formats using a five-element
 * descriptor in which every element is optional. deserialize loops over the element indices the
 * decoder reports, keeps each value in a local and sets one mask bit per element read, then builds
 * the object from the mask and the values. serialize leaves element writing to
 * CurrentWeatherSys.write$Self. The descriptor order, the when branches and childSerializers all
 * rely on the same indices.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CurrentWeatherSys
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
object CurrentWeatherSysSerializer : GeneratedSerializer<CurrentWeatherSys> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CurrentWeatherSys", this, 5).apply {
        addElement("country", true)
        addElement("id", true)
        addElement("sunrise", true)
        addElement("sunset", true)
        addElement("type", true)
    }

    override fun deserialize(decoder: Decoder): CurrentWeatherSys {
        // Bit i is set once element i has been read
        var bitField0_: Int = 0
        var country: String? = null
        var id: Int = 0
        // sunrise and sunset are read as Long, while id and type are read as Int.
        var sunrise: Long = 0
        var sunset: Long = 0
        var type: Int = 0
        decoder.decodeStructure(descriptor) {
            while (true) {

                // Any index above 4 throws UnknownFieldException.
                when (val index = this.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        country = this.decodeStringElement(descriptor, 0)
                        bitField0_ = (bitField0_ or 1)
                    }
                    1 -> {
                        id = this.decodeIntElement(descriptor, 1)
                        bitField0_ = (bitField0_ or 2)
                    }
                    2 -> {
                        sunrise = this.decodeLongElement(descriptor, 2)
                        bitField0_ = (bitField0_ or 4)
                    }
                    3 -> {
                        sunset = this.decodeLongElement(descriptor, 3)
                        bitField0_ = (bitField0_ or 8)
                    }
                    4 -> {
                        type = this.decodeIntElement(descriptor, 4)
                        bitField0_ = (bitField0_ or 16)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // For example, input with only country and sunset sets bits 1 and 8, so mask 9 is passed,
        // with id, sunrise and type left at 0.
        return CurrentWeatherSys(bitField0_, country, id, sunrise, sunset, type, null)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: CurrentWeatherSys) {
        encoder.encodeStructure(descriptor) {
            CurrentWeatherSys.`write$Self`(value, this, descriptor)
        }
    }


    /**
     * Entries follow descriptor order: country, id, sunrise, sunset, type.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), Int.serializer(), Long.serializer(), Long.serializer(), Int.serializer())
    }
}
