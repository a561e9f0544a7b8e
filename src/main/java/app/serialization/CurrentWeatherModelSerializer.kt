/*
 * Converts CurrentWeatherModel to and from any kotlinx.serialization format through a fixed table
 * of 13 named elements. The descriptor fixes each element's name, its index and whether it may be
 * absent. deserialize walks the indices the decoder reports, fills one local per element and
 * records each hit in a bit mask, then builds the model from the mask and the locals. serialize
 * hands the open structure encoder to the model's own write$Self, and childSerializers gives the
 * serializer for each index, so the descriptor, the when branches and childSerializers must keep
 * the same element order.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingClouds
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingCoordinates
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingMain
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingWind
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CurrentWeatherModel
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
object CurrentWeatherModelSerializer : GeneratedSerializer<CurrentWeatherModel> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.elranix.gps.navigation.live.map.voice.translator.domain.models.CurrentWeatherModel", this, 13).apply {
        // An element's index is its position in this list, and the deserialize branches and
        // childSerializers entries depend on it. true marks an element optional and false marks it
        // required: base, cod, dt, id, name, timezone and visibility are optional, while clouds,
        // coord, main, sys, weather and wind are required.
        addElement("base", true)
        addElement("clouds", false)
        addElement("cod", true)
        addElement("coord", false)
        addElement("dt", true)
        addElement("id", true)
        addElement("main", false)
        addElement("name", true)
        addElement("sys", false)
        addElement("timezone", true)
        addElement("visibility", true)
        addElement("weather", false)
        addElement("wind", false)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): CurrentWeatherModel {
        // Locals start as null or 0, so an element missing from the input reaches the constructor
        // with that value. The mask is what tells such a default apart from a real 0 read from the
        // input.
        var base: String? = null
        // Bit i is set once element i has been read
        var bitField0_: Int = 0
        var clouds: CastingClouds? = null
        var cod: Int = 0
        var coord: CastingCoordinates? = null
        var dt: Int = 0
        var id: Int = 0
        var main: CastingMain? = null
        var name: String? = null
        var sys: CurrentWeatherSys? = null
        var timezone: Int = 0
        var visibility: Long = 0
        var weather: List<*>? = null
        var wind: CastingWind? = null
        decoder.decodeStructure(descriptor) {
            // These are the model's own serializers; only entry 11, the weather list, is used in
            // this loop.
            val serialDecoderLocalDelegationProperty = CurrentWeatherModel.`$childSerializers`

            while (true) {

                // Elements may arrive in any order and may repeat. A repeated primitive overwrites
                // the earlier value, while a repeated nested object is decoded with the earlier
                // value passed as previousValue.
                when (val index = this.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        base = this.decodeStringElement(descriptor, 0)
                        // The bit for index i is 1 shl i. For example, reading base and cod gives
                        // 1 or 4 = 5.
                        bitField0_ = (bitField0_ or 1)
                    }
                    1 -> {
                        clouds = this.decodeSerializableElement(descriptor, 1, CastingCloudsSerializer, clouds)
                        bitField0_ = (bitField0_ or 2)
                    }
                    2 -> {
                        cod = this.decodeIntElement(descriptor, 2)
                        bitField0_ = (bitField0_ or 4)
                    }
                    3 -> {
                        coord = this.decodeSerializableElement(descriptor, 3, CastingCoordinatesSerializer, coord)
                        bitField0_ = (bitField0_ or 8)
                    }
                    4 -> {
                        dt = this.decodeIntElement(descriptor, 4)
                        bitField0_ = (bitField0_ or 16)
                    }
                    5 -> {
                        id = this.decodeIntElement(descriptor, 5)
                        bitField0_ = (bitField0_ or 32)
                    }
                    6 -> {
                        main = this.decodeSerializableElement(descriptor, 6, CastingMainSerializer, main)
                        bitField0_ = (bitField0_ or 64)
                    }
                    7 -> {
                        name = this.decodeStringElement(descriptor, 7)
                        bitField0_ = (bitField0_ or 128)
                    }
                    8 -> {
                        sys = this.decodeSerializableElement(descriptor, 8, CurrentWeatherSysSerializer, sys)
                        bitField0_ = (bitField0_ or 256)
                    }
                    9 -> {
                        timezone = this.decodeIntElement(descriptor, 9)
                        bitField0_ = (bitField0_ or 512)
                    }
                    10 -> {
                        visibility = this.decodeLongElement(descriptor, 10)
                        bitField0_ = (bitField0_ or 1024)
                    }
                    11 -> {
                        // The serializer at index 11 is untyped, so its result is cast to
                        // List<*>?. The element type comes from that serializer and is not checked
                        // here.
                        weather = this.decodeSerializableElement(descriptor, 11, serialDecoderLocalDelegationProperty[11], weather) as List<*>?
                        bitField0_ = (bitField0_ or 2048)
                    }
                    12 -> {
                        wind = this.decodeSerializableElement(descriptor, 12, CastingWindSerializer, wind)
                        bitField0_ = (bitField0_ or 4096)
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Passes the mask first, then the values in descriptor order. A required element that is
        // absent from the input still reaches this call as null, with its bit clear.
        return CurrentWeatherModel(bitField0_, base, clouds, cod, coord, dt, id, main, name, sys, timezone, visibility, weather, wind, null)
    }

    /**
     * Entries must follow descriptor order. Index 11 reuses the model's weather-list serializer;
     * every other entry is a fixed serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serialzerStrings = CurrentWeatherModel.`$childSerializers`
        return arrayOf(String.serializer(), CastingCloudsSerializer, Int.serializer(), CastingCoordinatesSerializer, Int.serializer(), Int.serializer(), CastingMainSerializer, String.serializer(), CurrentWeatherSysSerializer, Int.serializer(), Long.serializer(), serialzerStrings[11], CastingWindSerializer)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: CurrentWeatherModel) {
        // encodeStructure opens the structure before write$Self runs and closes it afterwards, and
        // write$Self writes the elements itself.
        encoder.encodeStructure(descriptor) {
            CurrentWeatherModel.`write$Self`(value, this, descriptor)
        }
    }
}
