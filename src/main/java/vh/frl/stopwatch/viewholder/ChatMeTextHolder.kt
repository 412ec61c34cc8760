/*
 * Renders one of the current user's own text messages as a RecyclerView row. The adapter calls
 * create to inflate the row layout, then calls bind for each ChatAndUser it shows. bind reads the
 * nested chat record to set the message text and a formatted send time. It also picks which
 * transfer indicator is visible: a progress bar while sending, or a failure icon when sending
 * failed.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import org.joda.time.DateTime

import vh.frl.stopwatch.R
import vh.frl.stopwatch.constant.ChatTransferStatus
import vh.frl.stopwatch.database.room.join.ChatAndUser
import vh.frl.stopwatch.util.asTime

class ChatMeTextHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: ChatAndUser) {

        item.apply {
            chat.apply {
                containerView.findViewById<ImageView>(R.id.ivFail).setOnClickListener {

                }

                // Every branch sets both indicators, because a recycled holder may still show the
                // previous row's state; for example, a FAILED row reused for a delivered message
                // must hide its fail icon again.
                if (status == ChatTransferStatus.SENDING) {
                    containerView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    containerView.findViewById<ImageView>(R.id.ivFail).visibility = View.GONE
                } else if (status == ChatTransferStatus.FAILED) {
                    containerView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.ivFail).visibility = View.VISIBLE
                } else {
                    containerView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    containerView.findViewById<ImageView>(R.id.ivFail).visibility = View.GONE
                }
                containerView.findViewById<TextView>(R.id.tvMessage).text = "${message}"
                // createdAt is wrapped in a Joda DateTime and formatted by asTime, using this
                // view's context.
                containerView.findViewById<TextView>(R.id.tvTime).text =
                    DateTime(createdAt).asTime(containerView.findViewById<TextView>(R.id.tvTime).context)
            }

        }
    }

    companion object {
        fun create(parent: ViewGroup): ChatMeTextHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.activity_chat_list_row_mine_text, parent, false)
            return ChatMeTextHolder(view)
        }
    }
}
