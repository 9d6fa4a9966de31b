/*
 * Renders a medicine schedule as an outer list with one card per time key, each card holding a
 * nested vertical list of that time's medicines. The outer adapter turns a row position into a key
 * by indexing the map's key set, and the view holder builds a new inner adapter on every bind,
 * passing the shared color list through.
 */
package com.example.helpinghand.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.helpinghand.R
import com.example.helpinghand.models.MedicineModelClass

class medicineTimeAdapter(var viewItem: HashMap<String,ArrayList<MedicineModelClass>?>?, var colorList:ArrayList<Int>): RecyclerView.Adapter<medicineTimeAdapter.ViewHolder>(){
    override fun onCreateViewHolder(par: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(par.context), par)
    /**
     * A null map gives zero rows, so binding never runs against it.
     */
    override fun getItemCount() = viewItem?.size ?: 0
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row order follows HashMap iteration, not time order.
        var time = viewItem?.keys!!.toTypedArray()[position]
        holder.time?.text=""+time
        holder.bind(viewItem?.getValue(time),colorList)
    }
    class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(
        R.layout.medicineschedulecardview,
        parent,false)){
        var time: TextView?=null
        var medicine_recycler: RecyclerView?=null
        init{
            time = itemView.findViewById(R.id.time)
            medicine_recycler=itemView.findViewById(R.id.medicine_recycler)
        }
        // Shows the medicines of one time slot in a nested vertical list
        fun bind(medicineList:ArrayList<MedicineModelClass>?,colorList:ArrayList<Int>){
            // Each key must map to a non-null list; a null value throws here.
            val adapter = MedicineScheduleAdapter(R.layout.tabletcardview,medicineList!!,colorList)
            medicine_recycler?.layoutManager=LinearLayoutManager(itemView.context,LinearLayoutManager.VERTICAL,false)
            medicine_recycler?.adapter=adapter
        }
    }
}
