/*
 * Renders one of three row layouts, fixed for the adapter's life by kind: area history with a
 * formatted time and optional bookmark coordinates, option entries built from resource ids held in
 * a Pair, or translation history with language flags and a looping slide animation. The same kind
 * also picks the ItemDiffCallback kind given to ListAdapter. onCreateViewHolder and
 * onBindViewHolder must branch on kind identically, because binding casts the holder to the type
 * that creation made. Holders carry this adapter so binding can reach its context for string and
 * drawable lookups.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryItemBinding
import app.binding.ItemCardBinding
import app.binding.TranslationItemBinding
import app.speech.AppUtils
import app.ads.controller.BaseAdActivity
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// kind picks the row layout: 0 area history, 1 option entry, else translation history
class HistoryAdapter(private val context: AppClass, private val kind:Int) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback(when(kind){
    /**
     * Diff kind per row kind: options (1) compare Pair firsts as Int (5), translations (2)
     * compare TranslatorModel ids (6), and any other kind compares AreaModel ids (2).
     */
    1 -> 5
    2 -> 6
    else -> 2
})) {

    // Reading it before it has been assigned throws UninitializedPropertyAccessException.
    lateinit var hostScreen : BaseAdActivity

    // Public, so the row holders' actions can read the item at their position.
    public override fun getItem(position: Int): Any = super.getItem(position)

    private class TranslationViewHolder(val adapter: HistoryAdapter, val binding: TranslationItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Branches on kind rather than viewType, so all rows of one adapter share a layout and
        // item type; an item of another type throws ClassCastException in the cast below.
        when(kind){
            0 -> {
                val customHolder = holder as HistoryItemHolder
                val currentItem = getItem(position) as AreaModel?


                currentItem?.let { item ->


                    customHolder.binding.apply {

                        title.text = item.title

                        // A timeStamp of zero or below leaves the date empty instead of showing
                        // the epoch; hh is a 12-hour field, so 13:05 shows as 01:05 with the PM
                        // marker.
                        val timeString = if (item.timeStamp > 0){

                            val pattern = "dd-MM-yy, hh:mm a"
                            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(item.timeStamp))

                        }else ""

                        date.text = timeString

                        // Bookmarks show their description and coordinates; other areas show
                        // totalArea and hide the location line.
                        detail.text = if (item.isBookmark) item.anyDes else item.totalArea
                        location.apply {
                            isGone = !item.isBookmark
                            if (item.isBookmark){
                                // Only set for bookmarks; a recycled non-bookmark row keeps its
                                // older text, but the view is hidden then.
                                text = customHolder.adapter.context.getString(R.string.latitude) + ": " + item.latLng.latitude + "\n" + customHolder.adapter.context.getString(R.string.longitude) + ": " + item.latLng.longitude
                            }
                        }

                    }

                }

            }
            1 -> {
                val customHolder = holder as AdapterItemHolder
                val currentItem = getItem(position) as Pair<*, *>?

                currentItem?.let { item ->
                    customHolder.binding.apply {
                        // first is a string resource id and second a drawable id, each held as any
                        // Number; a second of -1 hides the image, so such a row shows only its
                        // title.
                        title.text = customHolder.adapter.context.getString((item.first as Number).toInt())

                        (item.second as Number).toInt().let {  image.run {
                            if (it != -1) {
                                setImageResource(it)
                            }
                            isVisible = it != -1
                        } }

                    }
                }


            }
            else -> {

                val customHolder = holder as TranslationItemHolder
                val currentItem = getItem(position) as TranslatorModel?

                val animate= TranslateAnimation(0f, 25f, 0f, 0f)
                // Slides animatedImage 25 px right over 600 ms and back again, with no end.
                animate.duration = 600
                animate.repeatCount = Animation.INFINITE
                animate.repeatMode = Animation.REVERSE
                // Runs on every bind, even for a null item; startAnimation replaces any animation
                // the recycled view still carries.
                customHolder.binding.animatedImage.startAnimation(animate)

                currentItem?.let {  item ->

                    customHolder.binding.apply {

                        // An exception here goes to AppUtils.validateString, and any flag not yet
                        // set keeps the image from the recycled row's previous bind.
                        try {

                            fromFlag.setImageResource(
                                AppUtils.getDrawableId(customHolder.adapter.context,
                                    AppUtils.getLanguageByCode(item.fromCode).second
                                )
                            )

                            toFlag.setImageResource(
                                AppUtils.getDrawableId(customHolder.adapter.context,
                                    AppUtils.getLanguageByCode(item.toCode).second
                                )
                            )

                        }catch (e: Exception){
                            AppUtils.validateString("TranslationAdapter: ${e.message}")
                        }


                        fromText.text = item.fromText

                        // Translation rows show the date only, and nothing when timeStamp is not
                        // positive.
                        val timeString = if (item.timeStamp > 0){
                            val pattern = "dd/MM/yyyy"
                            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(item.timeStamp))
                        }else ""

                        date.text = timeString
                    }

                }

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType is ignored: the holder type follows kind alone and must match the cast in
        // onBindViewHolder.
        when(kind){
            0 -> {
                // Inflating against parent with attachToParent false gives the row the parent's
                // layout params while leaving RecyclerView to attach the view.
                return HistoryItemHolder(
                    this,
                    HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            1 -> {
                return AdapterItemHolder(
                    this,
                    ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> {
                return TranslationItemHolder(
                    this,
                    TranslationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }


    }


}
