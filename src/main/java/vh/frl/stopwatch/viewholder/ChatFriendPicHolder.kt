/*
 * Renders another user's photo message in the chat list: create inflates the row, and bind fills
 * it from a ChatAndUser. Taps on the avatar and on the photo both call the same imageListener with
 * the sender's name and a resolved URL, so the caller handles both with one handler.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.activity_chat_list_row_friends_pic.*

import org.joda.time.DateTime

import vh.frl.stopwatch.R
import vh.frl.stopwatch.database.room.join.ChatAndUser
import vh.frl.stopwatch.ext.loadURLInCircle
import vh.frl.stopwatch.network.api.param.getS3URL
import vh.frl.stopwatch.util.asTime

/**
 * 相手の写真
 */
class ChatFriendPicHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: ChatAndUser, imageListener: (nickName: String, pic: String) -> Unit) {
        val c = item.chat
        ivFace.setOnClickListener {
            // The avatar tap does something only when the user, the face key and its resolved URL
            // are all non-null.
            if (item.user != null && item.user!!.face != null) {
                val url = item.user!!.face!!.getS3URL()
                if (url != null) imageListener(item.name, url)
            }
        }
        ivPic.setOnClickListener {
            // The photo tap uses the chat's own picture, not the sender's face.
            imageListener(item.name, c.pic.getS3URL())
        }
        tvNickName.text = item.name
        tvTime.text = DateTime(c.createdAt).asTime(tvTime.context)
        ivFace.loadURLInCircle(item.user?.face?.getS3URL())
        // The photo is center-cropped to fill the view; Glide ties the request to ivPic, so
        // binding a recycled row again replaces the earlier load.
        Glide.with(ivPic.context).load(c.pic.getS3URL()).centerCrop().into(ivPic)
    }

    companion object {
        fun create(parent: ViewGroup): ChatFriendPicHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_chat_list_row_friends_pic, parent, false)
            return ChatFriendPicHolder(v)
        }
    }
}
