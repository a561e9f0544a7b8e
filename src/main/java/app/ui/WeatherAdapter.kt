/*
 * Shows weather rows in a RecyclerView, with items flagged isAd shown as native ad cards. Items
 * arrive through ListAdapter's submitted list, and getItemViewType splits them into view type 0
 * (ad) or 1 (row). onCreateViewHolder builds the matching holder and binding, and onBindViewHolder
 * either asks the ad holder to load an ad or fills the row from the item. The display flags and
 * the Glide RequestManager are read through the holder's adapter reference at bind time. The
 * native ad controller is taken from a shared registry when the adapter is built.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.MultiTypeHandler
import app.ads.controller.NativeAdControllerRegistry
import app.ads.controller.NativeSingleModel
import app.ads.nativead.NativeSingleController
import app.binding.WeatherItemBinding
import app.consent.ConsentManager
import app.recycler.CardLayoutBinding
import app.speech.ConnectivityChecker
import com.bumptech.glide.RequestManager
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import config.AppState

class WeatherAdapter(
    val glide: RequestManager,
    val internetController: ConnectivityChecker,
    val adHelper: MultiTypeHandler?,
    val consentManager: ConsentManager
) : ListAdapter<WeatherModel, RecyclerView.ViewHolder>(ItemDiffCallback(7) as DiffUtil.ItemCallback<WeatherModel>) {

    /**
     * init leaves this null when weatherNativeEnable is false at construction.
     */
    var commonNativeAd: NativeSingleController? = null
    /**
     * Both flags are read in onBindViewHolder, so a change shows only on rows bound afterwards.
     */
    var isTemperatureInFahrenheit: Boolean = false
    var showDateTime: Boolean = false
    var adHostActivity: AppCompatActivity? = null

    init {
        // Reuse the shared native ad controller, registering it on first use.
        if (AppState.weatherNativeEnable) {
            // The registry is searched by key; when no entry is found, a controller is added and
            // searched for again, so an empty registry yields index 0. Any adapter built later
            // finds that entry and reuses the same controller.
            val index = NativeAdControllerRegistry.entries.indexOfFirst { it.key == "COMMON_NATIVE_KEY" }
            val finalIndex = if (index != -1) index else {
                NativeAdControllerRegistry.entries.add(NativeSingleModel(NativeSingleController(consentManager, adHelper, internetController), "COMMON_NATIVE_KEY"))
                NativeAdControllerRegistry.entries.indexOfFirst { it.key == "COMMON_NATIVE_KEY" }
            }
            commonNativeAd = if (finalIndex != -1) NativeAdControllerRegistry.entries[finalIndex].nativeSingleController else null
        }
    }

    /**
     * Type 0 marks ad items and 1 marks weather rows; onCreateViewHolder treats every non-zero
     * type as a row.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position).isAd) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType != 0) {
            val view = LayoutInflater.from(parent.context).inflate(2131558556, parent, false)
            // missingId is moved to each id before that id is looked up, so the exception names
            // the first child view not found.
            var missingId = 2131362168
            val icon = ViewBindings.findChildViewById<View>(view, 2131362168) as ShapeableImageView?
            if (icon != null) {
                missingId = 2131362520
                val timeText = ViewBindings.findChildViewById<View>(view, 2131362520) as MaterialTextView?
                if (timeText != null) {
                    missingId = 2131362572
                    val tempText = ViewBindings.findChildViewById<View>(view, 2131362572) as MaterialTextView?
                    if (tempText != null) {
                        val card = view as MaterialCardView
                        return WeatherRowHolder(this, WeatherItemBinding(card, icon, timeText, tempText))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Reached only for view type 0; the ad card needs just one child container.
        val view = LayoutInflater.from(parent.context).inflate(2131558548, parent, false)
        val layout = ViewBindings.findChildViewById<View>(view, 2131361894) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361894))
        val card = view as MaterialCardView
        return NativeAdHolder(this, CardLayoutBinding(card, layout))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 0) {
            (holder as NativeAdHolder).loadNativeAd()
        } else {
            val itemHolder = holder as WeatherRowHolder
            // A null item leaves the holder as it was.
            val item = getItem(position) ?: return
            with(itemHolder.binding) {
                // The formatted date/time shows only when showDateTime is on and the item is
                // weekly; for example, showDateTime true with a non-weekly item still shows
                // item.time.
                timeText.text = if (itemHolder.adapter.showDateTime && item.isWeekly) item.dateTimeFormatted else item.time
                // The Fahrenheit flag picks tempF over temp; the chosen string goes to tempText
                // unchanged.
                val temperature = if (itemHolder.adapter.isTemperatureInFahrenheit) item.tempF else item.temp
                tempText.text = temperature
                // The icon is loaded through the adapter's Glide RequestManager into the row's
                // image view.
                itemHolder.adapter.glide.load(item.icon).into(icon)
            }
        }
    }
}
