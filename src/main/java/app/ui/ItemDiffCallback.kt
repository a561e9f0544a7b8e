/*
 * Tells DiffUtil how to match items of a list whose element type depends on the kind chosen at
 * construction: kinds 0 and 2 take AreaModel, 1 and 5 Pair, 3 and 6 TranslatorModel, 4
 * MainItemsModel, and any other WeatherModel. Both methods cast without checks, so a list holding
 * another type throws ClassCastException during diffing.
 */
package app.ui

import androidx.recyclerview.widget.DiffUtil
import app.serialization.MainItemsModel
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel

// kind selects which item type is compared and by which property
class ItemDiffCallback(private val kind:Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * Items match only when equals holds for the whole object, so Pair(1, 2) and Pair(1, 3) count
     * as different items.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any) : Boolean {

        return when(kind){
            0 -> { oldItem as AreaModel == newItem as AreaModel }
            1 -> { oldItem as Pair<*, *> == newItem as Pair<*, *> }
            2 -> { oldItem as AreaModel == newItem as AreaModel }
            3 -> { oldItem as TranslatorModel == newItem as TranslatorModel }
            4 -> { oldItem as MainItemsModel == newItem as MainItemsModel }
            5 -> { oldItem as Pair<*, *> == newItem as Pair<*, *> }
            6 -> {  oldItem as TranslatorModel == newItem as TranslatorModel }
            else -> {  oldItem as WeatherModel == newItem as WeatherModel }
        }

    }

    /**
     * Contents are judged by one property per kind; kind 5 compares firsts as Int, so a Long 7
     * equals an Int 7 there, while kind 1 treats them as different.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any) : Boolean {

        return when(kind){
            0 -> { (oldItem as AreaModel).title == (newItem as AreaModel).title }
            1 -> { (oldItem as Pair<*, *>).first == (newItem as Pair<*, *>).first }
            2 -> { (oldItem as AreaModel).id == (newItem as AreaModel).id }
            3-> { (oldItem as TranslatorModel).name == (newItem as TranslatorModel).name }
            4 -> {  (oldItem as MainItemsModel).name == (newItem as MainItemsModel).name  }
            5 -> {  ((oldItem as Pair<*, *>).first as Number).toInt() == ((newItem as Pair<*, *>).first as Number).toInt()  }
            6 -> { (oldItem as TranslatorModel).id == (newItem as TranslatorModel).id }
            else -> { (oldItem as WeatherModel).windSpeed == (newItem as WeatherModel).windSpeed}
        }

    }


}
