/*
 * Fills one study room member row: the name with goal, an owner badge tinted in the theme color, a
 * more button, break markers, the last update and study date, and the stopwatch time. The create
 * method builds a holder. The adapter then calls bind for each member and setOnClicked to wire the
 * more button. Views are reached through synthetic accessors on containerView. Each toggled view
 * gets its visibility set in both branches, so a recycled holder keeps none from its previous
 * member.
 */
package vh.frl.stopwatch.viewholder

import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_studyroom_list_row.*

import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.data.repo.TimeSaverRepository
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.util.TimeUtil
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager

class StopWatchLargeViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches item views itself.
         */
        fun create(parent: ViewGroup): StopWatchLargeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_studyroom_list_row, parent, false)
            return StopWatchLargeViewHolder(view)
        }
    }

    fun bind(
        themeColor: Int,
        member: LoginUser,
        myUserId: String
    ) {

        tvTitle.text = "${member.user.name} (${member.user.goal})"
        ivOwner.visibility = if (member.isOwner) View.VISIBLE else View.GONE
        // Only owners get the tint; themeColor is a color resource id, resolved through
        // ContextCompat before use.
        if (member.isOwner) ivOwner.setColorFilter(
            ContextCompat.getColor(
                ivOwner.context,
                themeColor
            ), PorterDuff.Mode.SRC_ATOP
        )

        // The more button shows only on other members' rows, when the member's objectId differs
        // from myUserId.
        ivMore.visibility = if (member.user.objectId == myUserId) View.GONE else View.VISIBLE

        // A null studyLog counts as no break, which hides both day-off views.
        val isTakeBreak = member.studyLog?.takeBreak ?: false
        tvDayOff.visibility = if (isTakeBreak) View.VISIBLE else View.GONE
        ivDayOff.visibility = if (isTakeBreak) View.VISIBLE else View.GONE

        tvUpdated.text =
            if (tvUpdated != null && ! TextUtils.isEmpty(member.user.updatedAt)) {
                TimeUtil.convertSimpleDate(tvUpdated.context, member.user.updatedAt)
            } else ""

        // With no study log the date is blank. Otherwise the text takes the theme color, and a
        // TimeSaverRepository built on each bind from the view context formats studyDate.
        tvDate.text =
            if (member.studyLog == null) ""
            else {
                tvDate.setTextColor(
                    ContextCompat.getColor(
                        tvUpdated.context,
                        themeColor
                    )
                )
                TimeSaverRepository(
                    tvUpdated.context,
                    LocalAccountRepository(tvUpdated.context)
                ).convertStudyDate(member.studyLog.studyDate)
            }

        var time = ""
        // Time stays empty when there is no manager or the status is Before. Working and every
        // other status show getUpdatedTime, falling back to an empty string if that returns null.
        member.stopWatchManager?.let {
            time =
                when (member.stopWatchManager?.status) {
                    StopWatchManager.Status.Working -> member.stopWatchManager?.getUpdatedTime() ?: ""
                    StopWatchManager.Status.Before -> {
                        ""
                    }
                    else -> {
                        member.stopWatchManager?.getUpdatedTime() ?: ""
                    }
                }
        }
        Log.e(
            "SWLarge",
            "date: ${member.stopWatchManager?.studyDate}," +
                    " start: ${member.stopWatchManager?.startTime}," +
                    " buff: ${member.stopWatchManager?.buffTime}," +
                    " name: ${member.user.name}"
        )
        tvCurrentTime.text = time
    }

    /**
     * Each call replaces the listener on ivMore; the lambda gets no position, so the caller must
     * capture the member.
     */
    fun setOnClicked(listener: () -> Unit) {
        ivMore.setOnClickListener { listener() }
    }
}
