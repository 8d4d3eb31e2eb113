/*
 * Shows each Level's name as a row in a RecyclerView and lets the user highlight one row. A click
 * stores that row's position in single_item_position and asks for the old and new rows to be
 * rebound. Rebinding paints the chosen row blue and every other row transparent. It also copies
 * the chosen level's numero into the public levelSelected field.
 */
package uca.iutinfo.studentbros.views

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uca.iutinfo.studentbros.R
import uca.iutinfo.studentbros.activity.LevelChoiceActivity
import uca.iutinfo.studentbros.model.Level

class AdapterLevelChoice (context: LevelChoiceActivity, private val arrayList: ArrayList<Level>) : RecyclerView.Adapter<AdapterLevelChoice.ViewHolder>() {

    private val context: Context = context
    /**
     * Adapter position of the highlighted row, or -1 before the first click.
     */
    var single_item_position = -1
    /**
     * Stays -1 until a selected row has been bound at least once.
     */
    var levelSelected : Int =-1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_level, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val level= arrayList[position]
        holder.itemView.findViewById<TextView>(R.id.toto).text=level.name
        if(single_item_position==position){

            holder.itemView.setBackgroundColor(Color.BLUE)
            // levelSelected is set only while the row is being bound. It changes after the click,
            // once the RecyclerView rebinds the row, not in the click handler itself.
            levelSelected=level.numero
            println(levelSelected)
        }else{
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
         init {
             itemView.setOnClickListener {
                 // adapterPosition can be NO_POSITION while the item is being removed or laid out.
                 // setSingleSelection returns early in that case.
                 setSingleSelection( adapterPosition )

             }
         }
    }

    private fun setSingleSelection(adapterPosition: Int) {

        if (adapterPosition == RecyclerView.NO_POSITION) return
        // rafraîchit l'ancien et le nouvel élément sélectionné
        notifyItemChanged(single_item_position)
        single_item_position = adapterPosition
        notifyItemChanged(single_item_position)
    }
}
