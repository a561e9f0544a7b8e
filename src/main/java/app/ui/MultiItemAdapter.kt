package app.ui

import android.content.ContextWrapper
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding
import app.binding.MenuItemBinding
import app.binding.TranslatorItemBinding
import app.language.LanguageCodes
import app.listeners.OnItemClickListener
import app.serialization.MainItemsModel
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.MainActivity
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.EmergencyActivity

// kind picks the row layout: 0 icon with text, 1 translator language, else menu entry
class MultiItemAdapter(diffUtil: DiffUtil.ItemCallback<Any>, private val kind:Int) : ListAdapter<Any, RecyclerView.ViewHolder>(diffUtil) {

    /**
     * Translator language list: items are diffed by name (kind 3) with layout 1. This is the only
     * constructor that sets context, which layout 1 needs.
     */
    constructor(context: AppClass) : this(ItemDiffCallback(3), 1){ this.context = context }

    // set for the translator language list, and by the main screen for its menu
    var context : ContextWrapper ?= null

    // only set for the emergency list (kind 0), whose rows dial through its viewIntent
    var activity: EmergencyActivity? = null

    // set by the exit screen, whose menu rows it takes instead of the main screen
    var listener: OnItemClickListener? = null

    class IconTextViewHolder(private val adapter: MultiItemAdapter, val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // A tap dials the row's number: the activity's view intent with tel: and the value.
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition.takeIf { it >= 0 } ?: return@setOnClickListener
                val item = adapter.currentList[position] as Pair<*, *>
                adapter.activity?.let { activity ->
                    activity.viewIntent?.let { intent ->
                        intent.data = Uri.parse("tel:" + item.first)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }
    class MenuViewHolder(private val adapter: MultiItemAdapter, val binding: MenuItemBinding) : RecyclerView.ViewHolder(binding.root)
    class TranslatorViewHolder(val adapter: MultiItemAdapter, val binding: TranslatorItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        /**
         * kind must match onCreateViewHolder, which picks the holder class from the same kind. A
         * mismatch makes the cast throw.
         */
        when(kind){

            0 -> {
                val customHolder = holder as IconTextViewHolder
                val currentItem = getItem(position) as Pair<*, *>?

                currentItem?.let { item ->
                    customHolder.binding.apply {
                        // first must be a CharSequence and second a Number holding a drawable
                        // resource id.
                        title.text = item.first as CharSequence
                        image.setImageResource((item.second as Number).toInt())
                    }
                }

            }
            1 -> {

                val customHolder = holder as ListItemHolder
                val currentItem = getItem(position) as TranslatorModel?

                currentItem?.let { item ->

                    customHolder.binding.apply {

                        nameText.text = item.name

                        // getIdentifier returns 0 when no drawable has that name. A thrown
                        // exception, including a null context, also falls back to 0, which leaves
                        // the flag without an image.
                        val resId: Int = try {
                            context!!.resources.getIdentifier(item.flag, "drawable", context!!.packageName)
                        } catch (e: Exception) {
                            0
                        }

                        flagImage.setImageResource(resId)

                        // Selection is read from LanguageCodes.selectedCode at bind time, so a
                        // change only shows once the rows are rebound.
                        val isSelected = item.langCode == LanguageCodes.selectedCode
                        checkBox.isChecked = isSelected

                        root.setBackgroundColor(
                            if (checkBox.isChecked) {
                                // Needs the AppClass constructor. With a null context the !!
                                // throws here, outside the try above.
                                ContextCompat.getColor((customHolder.adapter.context as AppClass?)!!, R.color.app_color)
                            } else {
                                ContextCompat.getColor((customHolder.adapter.context as AppClass?)!!, R.color.white)
                            }
                        )

                    }

                }

            }
            else -> {
                val customHolder = holder as MenuViewHolder
                val currentItem = getItem(position) as MainItemsModel?

                currentItem?.let { item ->

                    customHolder.binding.apply {
                        title.text = item.name
                        image.setImageResource(item.icon)
                        // A tap picks the item on the main screen, which opens it after its
                        // interstitial (or goes to the exit screen's listener).
                        root.setOnClickListener(DispatchClickListener(6, root) {
                            listener?.onItemClick(item, item.eventKey) ?: (context as MainActivity).apply {
                                menuItem = item
                                showInterstitialAd()
                            }
                        })
                    }

                }
            }

        }

    }

    /**
     * viewType is ignored, so one adapter instance shows a single layout for every row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when(kind){
            0 -> {
                return IconTextViewHolder(
                    this,
                    ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            1 -> {
                return ListItemHolder(
                    this,
                    TranslatorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> {
                return MenuViewHolder(
                    this,
                    MenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
        }

    }

}
