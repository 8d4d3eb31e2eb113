package uca.iutinfo.studentbros.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolderLevelChoice(itemView: View): RecyclerView.ViewHolder(itemView){

    /**
     * Holds the same view that is also passed to the base ViewHolder.
     */
    val itemView=itemView
}
