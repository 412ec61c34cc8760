/*
 * Displays one study log entry in an editing list: bind shows its study date and a time string,
 * and setOnDeleteClicked lets the caller act on taps on the delete icon.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.data.repo.TimeSaverRepository
import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager

class StatisticsEditViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: DataStudyLog) {

        // A new TimeSaverRepository, with its own LocalAccountRepository, is built from the view's
        // context on every bind to format studyDate.
        containerView.findViewById<TextView>(R.id.tvDate).text = TimeSaverRepository(
            containerView.findViewById<TextView>(R.id.tvDate).context,
            LocalAccountRepository(containerView.findViewById<TextView>(R.id.tvDate).context)
        ).convertStudyDate(item.studyDate)

        // Each bind creates a fresh StopWatchManager and gives it this entry as studyLog before
        // calling getUpdatedTime, so no manager state carries over between rows.
        val sw = StopWatchManager()
        sw.studyLog = item
        containerView.findViewById<TextView>(R.id.tvTime).text = sw.getUpdatedTime()

    }


    fun setOnDeleteClicked(listener: () -> Unit) {
        containerView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            listener()
        }
    }

    companion object {
        fun create(parent: ViewGroup): StatisticsEditViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_edit_study_log, parent, false)
            return StatisticsEditViewHolder(view)
        }
    }
}
