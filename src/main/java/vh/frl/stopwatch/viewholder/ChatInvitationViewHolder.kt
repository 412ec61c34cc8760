/*
 * Renders system lines about chat membership. For join and leave events, bind shows the chat
 * message unchanged. Any other chat type is treated as an invitation, and the text is built from
 * the invitationMessage template.
 */
package vh.frl.stopwatch.viewholder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.activity_chat_list_row_invitation.*

import vh.frl.stopwatch.R
import vh.frl.stopwatch.database.room.join.ChatAndUser
import vh.frl.stopwatch.network.api.constant.ChatType

/**
 * 招待メッセージ
 */
class ChatInvitationViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),LayoutContainer {

    /**
     * This stops lint from flagging the String.format call below, whose template comes from
     * resources.
     */
    @SuppressLint("StringFormatInvalid")
    fun bind(item : ChatAndUser){
        val c = item.chat
        val names = StringBuilder()
        if (c.chatType == ChatType.join ||
                c.chatType == ChatType.leave ) {
            tvMsg.text = item.chat.message
        } else {
            // When newUsers is null, the names argument falls back to the unknown string.
            if (c.newUsers == null) {
                names.append(tvMsg.context.getString(R.string.unknown))
            }
            // The template receives the inviter's name first and the names text second, in that
            // order.
            tvMsg.text = String.format(
                    tvMsg.context.getString(R.string.invitationMessage),
                    item.name,
                    names.toString()
            )
        }
    }

    companion object{
        fun create(parent: ViewGroup): ChatInvitationViewHolder{
            val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_chat_list_row_invitation,parent,false)
            return ChatInvitationViewHolder(v)
        }
    }
}
