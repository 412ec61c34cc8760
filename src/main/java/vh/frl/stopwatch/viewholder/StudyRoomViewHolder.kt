/*
 * Fills one study room card in a list with its member count, title and a background color picked
 * from maxMember. Clicks on the card go to a listener set through setOnClicked.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_study_room.*

import vh.frl.stopwatch.R
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.util.Utils

class StudyRoomViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        fun create(parent: ViewGroup): StudyRoomViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_study_room, parent, false)
            return StudyRoomViewHolder(view)
        }
    }

    fun bind(item: DataStudyRoom) {

        tvSub.text = "${item.currentMember} / ${item.maxMember}"
        tvTitle.text = item.title

        // The Utils.getRandomColor result is used as a color resource id for
        // ContextCompat.getColor, and maxMember is its only input.
        cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.context, Utils.getRandomColor(item.maxMember)))

    }

    fun setOnClicked(listener: () -> Unit) {
        // The whole card is the click target; the listener gets no arguments, so the caller must
        // capture which room was tapped.
        cardView.setOnClickListener { listener() }
    }

}
