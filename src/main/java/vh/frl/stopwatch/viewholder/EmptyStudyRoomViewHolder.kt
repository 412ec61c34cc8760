/*
 * Supplies the row shown when there are no study rooms: create inflates its layout, and
 * setOnClicked connects the add button to the caller's action.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import kotlinx.android.extensions.LayoutContainer

import vh.frl.stopwatch.R

class EmptyStudyRoomViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun setOnClicked(listener: () -> Unit) {
        // Each call replaces the button's earlier listener, so binding again on a recycled holder
        // keeps only the newest action.
        containerView.findViewById<MaterialButton>(R.id.btnAdd).setOnClickListener {
            listener()
        }
    }

    companion object {
        fun create(parent: ViewGroup): EmptyStudyRoomViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty_study_room, parent, false)
            return EmptyStudyRoomViewHolder(view)
        }
    }
}
