/*
 * Converts ForecastingModel to and from kotlinx.serialization formats through five named elements,
 * of which city and list are required. deserialize reads whatever indices the decoder reports into
 * locals, sets one mask bit per element read, and passes the mask with the values to the
 * ForecastingModel constructor. The list element has no fixed serializer here and is taken from
 * ForecastingModel's own serializer array, both when decoding and in childSerializers. serialize
 * leaves element writing to ForecastingModel.write$Self.
 */
package app.serialization

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.CastingCity
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.ForecastingModel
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
object ForecastingModelSerializer :
    GeneratedSerializer<ForecastingModel> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.elranix.gps.navigation.live.map.voice.translator.domain.models.ForecastingModel", ForecastingModelSerializer, 5).apply {
            addElement("city", false)
            addElement("cnt", true)
            addElement("cod", true)
            addElement("list", false)
            addElement("message", true)
        }

  override fun deserialize(decoder: Decoder): ForecastingModel {

        var city: CastingCity? = null
        var cnt: Int = 0
        var cod: String? = null
        // Bit i is set once element i has been read
        var bitField0_: Int = 0
        // The list's element type is known only through the model's serializer at index 3, so this
        // local stays List<*>?.
        var list: List<*>? = null
        var message: Int = 0
      decoder.decodeStructure(descriptor){
          // Only index 3 of this array is read in the loop.
          val serialzers = ForecastingModel.`$childSerializers`

          while (true) {

              when (val index = this.decodeElementIndex(descriptor)) {
                  CompositeDecoder.DECODE_DONE -> break
                  0 -> {
                      // CastingCityDescriptor serves as the serializer for city, both here and in
                      // childSerializers. The current city is passed as previousValue, so a
                      // repeated city key is decoded together with the earlier value.
                      city = this.decodeSerializableElement(descriptor, 0, CastingCityDescriptor, city)
                      bitField0_ = (bitField0_ or 1)
                  }
                  1 -> {
                      cnt = this.decodeIntElement(descriptor, 1)
                      bitField0_ = (bitField0_ or 2)
                  }
                  2 -> {
                      // cod is read as a string, unlike the Int values cnt and message.
                      cod = this.decodeStringElement(descriptor, 2)
                      bitField0_ = (bitField0_ or 4)
                  }
                  3 -> {
                      // The serializer from the array is untyped, so the result is cast to
                      // List<*>?.
                      list = this.decodeSerializableElement(descriptor, 3, serialzers[3], list) as List<*>?
                      bitField0_ = (bitField0_ or 8)
                  }
                  4 -> {
                      message = this.decodeIntElement(descriptor, 4)
                      bitField0_ = (bitField0_ or 16)
                  }
                  else -> throw UnknownFieldException(index)
              }
          }
      }
        // For example, input holding only city and list gives mask 1 or 8 = 9, with cnt and
        // message at 0 and cod null.
        return ForecastingModel(bitField0_, city, cnt, cod, list, message, null)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: ForecastingModel) {
        encoder.encodeStructure(descriptor) {
            ForecastingModel.`write$Self`(value, this, descriptor)
        }
    }


    /**
     * Entries follow descriptor order; entry 3 is the model's own list serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(CastingCityDescriptor, Int.serializer(), String.serializer(), ForecastingModel.`$childSerializers`[3], Int.serializer())
}
