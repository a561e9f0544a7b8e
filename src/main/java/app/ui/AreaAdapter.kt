/*
 * Shows AreaModel rows in a RecyclerView. ListAdapter diffs each submitted list with the DiffUtil
 * callback the caller passes in. onCreateViewHolder wraps one inflated AreaItemBinding in an
 * AreaViewHolder, and onBindViewHolder copies the item's title and totalArea into that holder's
 * views.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.AreaItemBinding
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel

class AreaAdapter(diffUtil: DiffUtil.ItemCallback<AreaModel>) : ListAdapter<AreaModel, RecyclerView.ViewHolder>(diffUtil) {

    class AreaViewHolder(val binding: AreaItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        /**
         * The cast holds because onCreateViewHolder only ever creates AreaViewHolder.
         */
        val customHolder = holder as AreaViewHolder
        val currentItem = getItem(position)

        currentItem?.let { item ->

            customHolder.binding.apply {

                title.text = item.title
                totalArea.text = item.totalArea
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return AreaViewHolder(
            AreaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    }


}
