/*
 * Shows one public study room as a card row. bind fills the title, a member ratio and a formatted
 * update time from a DataStudyRoom. The two listener setters let the adapter react separately to
 * taps on the whole card and to taps on the more icon.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import vh.frl.stopwatch.R
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.util.TimeUtil

class PublicStudyRoomViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: DataStudyRoom) {
        // The counts are printed as given: for example, currentMember 3 and maxMember 10 give "3 /
        // 10".
        containerView.findViewById<TextView>(R.id.tvSub).text =
            "${item.currentMember} / ${item.maxMember}"
        containerView.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Despite its id, this view receives the updatedAt value as converted by
        // TimeUtil.convertSimpleDate with the view's context.
        containerView.findViewById<TextView>(R.id.tvMemberCount).text =
            TimeUtil.convertSimpleDate(containerView.findViewById<TextView>(R.id.tvMemberCount).context, item.updatedAt)
    }

    fun setOnClicked(listener: () -> Unit) {
        containerView.findViewById<CardView>(R.id.cardView)
            .setOnClickListener {
                listener()
            }
    }

    fun setOnHideClicked(listener: () -> Unit) {
        containerView.findViewById<ImageView>(R.id.ivMore).setOnClickListener {
            listener()
        }
    }

    companion object {
        fun create(parent: ViewGroup): PublicStudyRoomViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_public_studyroom_search_list_row, parent, false)
            return PublicStudyRoomViewHolder(view)
        }
    }
}
