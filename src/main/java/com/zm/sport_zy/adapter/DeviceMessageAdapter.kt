/*
 * Binds a list of DeviceMessageEntity to ycb_item_device rows, with name, type and mark each in
 * its own text view, and passes row taps to one listener. setData swaps in the list as given,
 * without copying it, and redraws every row, so later changes to that list show only after another
 * setData.
 */
package com.zm.sport_zy.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.yx.ycb.R
import com.zm.sport_zy.bean.DeviceMessageEntity

class DeviceMessageAdapter : RecyclerView.Adapter<DeviceMessageAdapter.ViewHolder>() {

    private var data: List<DeviceMessageEntity> = emptyList()
    private var onItemClickListener: ((Int, DeviceMessageEntity) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: AppCompatTextView = view.findViewById(R.id.tv_name)
        val typeView: AppCompatTextView = view.findViewById(R.id.tv_type)
        val markView: AppCompatTextView = view.findViewById(R.id.tv_mark)
    }

    fun setData(data: List<DeviceMessageEntity>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * The listener gets the item's view type and its device.
     */
    fun setOnItemClickListener(listener: (Int, DeviceMessageEntity) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ycb_item_device, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = data[position]
        holder.nameView.text = entity.deviceName
        holder.typeView.text = entity.deviceType
        holder.markView.text = entity.deviceMark
        // Set at each bind and capturing this row's entity, so a recycled view reports the entity
        // last bound to it.
        holder.itemView.setOnClickListener {
            // The listener is read at tap time, so one set after binding still applies;
            // itemViewType is always 0 here, as getItemViewType is not overridden.
            onItemClickListener?.invoke(holder.itemViewType, entity)
        }
    }
}
