/*
 * Wraps a RecyclerView row View and exposes it again as its own itemView property.
 */
package uca.iutinfo.studentbros.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolderLevelChoice(itemView: View): RecyclerView.ViewHolder(itemView){
    val itemView=itemView
}
