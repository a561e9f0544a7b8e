package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import app.adapter.MultiTypeHandler
import app.ads.controller.ActionRegistry
import app.ads.controller.NativeSingleModel
import app.bridge2.ActivityComponent
import app.config.AppState
import app.consent.ConsentManager
import app.nativead.NativeAdController
import app.speech.ConnectivityChecker
import c1.F_2
import c1.j0_2
import c1.v0_2
import com.bumptech.glide.k_2
import com.google.android.gms.internal.ads.Jc
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import E.e_2

/**
 * Rows whose item has isAd use view type 0 (native ad holder); all other rows use type 1 (weather
 * row).
 */
class WeatherAdapter(
    val glide: k_2,
    val internetController: ConnectivityChecker,
    val adHelper: MultiTypeHandler?,
    val consentManager: ConsentManager
) : F_2<WeatherModel, j0_2>(ItemDiffCallback(7)) {

    var commonNativeAd: NativeAdController? = null
    var useFahrenheit: Boolean = false
    var showDateTime: Boolean = false
    var callback: ActivityComponent? = null

    init {
        // Reuse the shared native ad controller, registering it on first use.
        if (AppState.nativeAdsEnabled) {
            // Adapters share one controller under this key. If the key is missing, a controller is
            // added, and the second search then returns the new entry's index.
            val index = ActionRegistry.entries.indexOfFirst { it.key == "COMMON_NATIVE_KEY" }
            val finalIndex = if (index != -1) index else {
                ActionRegistry.entries.add(NativeSingleModel(NativeAdController(consentManager, adHelper, internetController), "COMMON_NATIVE_KEY"))
                ActionRegistry.entries.indexOfFirst { it.key == "COMMON_NATIVE_KEY" }
            }
            // commonNativeAd stays null when native ads are disabled.
            commonNativeAd = if (finalIndex != -1) ActionRegistry.entries[finalIndex].controller else null
        }
    }

    override fun c(position: Int): Int = if (l(position).isAd) 0 else 1

    override fun f(parent: ViewGroup, viewType: Int): j0_2 {
        if (viewType != 0) {
            val view = LayoutInflater.from(parent.context).inflate(2131558556, parent, false)
            // missingId follows the view lookups in order, so the exception names the first
            // required view that was not found.
            var missingId = 2131362168
            val icon = e_2.g(view, 2131362168) as ShapeableImageView?
            if (icon != null) {
                missingId = 2131362520
                val timeText = e_2.g(view, 2131362520) as MaterialTextView?
                if (timeText != null) {
                    missingId = 2131362572
                    val tempText = e_2.g(view, 2131362572) as MaterialTextView?
                    if (tempText != null) {
                        val card = view as MaterialCardView
                        return AdPlaceholderHolder(this, Jc(card, icon, timeText, tempText, 19, false))
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".concat(view.resources.getResourceName(missingId)))
        }
        val view = LayoutInflater.from(parent.context).inflate(2131558548, parent, false)
        val layout = e_2.g(view, 2131361894) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ".concat(view.resources.getResourceName(2131361894)))
        val card = view as MaterialCardView
        return NativeAdHolder(this, v0_2(10, card, layout))
    }

    override fun e(holder: j0_2, position: Int) {
        if (holder.f == 0) {
            (holder as NativeAdHolder).loadNativeAd()
        } else {
            val itemHolder = holder as AdPlaceholderHolder
            // A null item leaves the row unbound.
            val item = l(position) ?: return
            with(itemHolder.binding) {
                (Z as MaterialTextView).text = if (itemHolder.adapter.showDateTime && item.isWeekly) item.dateTimeFormatted else item.time
                val temperature = if (itemHolder.adapter.useFahrenheit) item.tempF else item.temp
                (a0 as MaterialTextView).text = temperature
                itemHolder.adapter.glide.m(item.icon).w(Y as ShapeableImageView)
            }
        }
    }
}
