/*
 * Renders another user's text message in the chat list: create inflates the row, and bind fills in
 * the avatar, name, message and time from a ChatAndUser. Tapping the avatar hands the sender's
 * name and face URL to the caller's faceListener.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.activity_chat_list_row_friends_text.*

import org.joda.time.DateTime

import vh.frl.stopwatch.R
import vh.frl.stopwatch.database.room.join.ChatAndUser
import vh.frl.stopwatch.ext.loadURLInCircle
import vh.frl.stopwatch.network.api.param.getS3URL
import vh.frl.stopwatch.util.asTime

/**
 * 相手のメッセージ
 */
class ChatFriendTextHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: ChatAndUser, faceListener: (nickName: String, face: String) -> Unit) {
        val c = item.chat
        ivFace.setOnClickListener {
            // The tap fires the listener only when the user, the face key and the resolved URL are
            // all present.
            if (item.user != null && item.user!!.face != null) {
                val url = item.user!!.face!!.getS3URL()
                if (url != null) faceListener(item.name, url)
            }
        }
        // Returning true marks the long press as handled, so nothing else reacts to it.
        tvMessage.setOnLongClickListener { true }
        ivFace.loadURLInCircle(item.user?.face?.getS3URL())
        tvNickName.text = item.name
        // String concatenation gives the TextView a String whatever the declared type of message
        // is.
        tvMessage.text = "" + c.message
        // createdAt is wrapped in a Joda DateTime and shown as a time by asTime, which uses the
        // view's context.
        tvTime.text = DateTime(c.createdAt).asTime(tvTime.context)
    }

    companion object {
        fun create(parent: ViewGroup): ChatFriendTextHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_chat_list_row_friends_text, parent, false)
            return ChatFriendTextHolder(v)
        }
    }
}
