/*
 * Feeds chat rows into a RecyclerView through a ListAdapter. Each ChatAndUser item gets one of
 * five view types, chosen by its chat type and by whether its sendUser equals myUserObjectId. The
 * matching holder is created for that type and then bound with the item, plus imageListener for
 * the picture holders and the friend text holder. DiffUtil tracks rows by the chat's createdAt
 * value. Long pressing any row passes that row's message text to clipboardListener.
 */
package vh.frl.stopwatch.ui.chat

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import vh.frl.stopwatch.database.room.join.ChatAndUser
import vh.frl.stopwatch.network.api.constant.ChatType
import vh.frl.stopwatch.util.Mylog
import vh.frl.stopwatch.viewholder.ChatFriendPicHolder
import vh.frl.stopwatch.viewholder.ChatFriendTextHolder
import vh.frl.stopwatch.viewholder.ChatInvitationViewHolder
import vh.frl.stopwatch.viewholder.ChatMePicHolder
import vh.frl.stopwatch.viewholder.ChatMeTextHolder

/**
 * myUserObjectId decides which side a message is drawn on; imageListener is handed to holders at
 * bind time, and clipboardListener is called on a long press.
 */
class ChatAdapter(val myUserObjectId: String, val imageListener: (String, String) -> Unit,
                  val clipboardListener: (String) -> Unit, val itemClickListener: (ChatAndUser) -> Unit
) : ListAdapter<ChatAndUser, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<ChatAndUser>() {
            // Identity rests on createdAt alone, so a row keeps its place across list updates
            // while its timestamp is unchanged, even if its text or sender data change.
            override fun areItemsTheSame(oldItem: ChatAndUser, newItem: ChatAndUser): Boolean =
                oldItem.chat.createdAt == newItem.chat.createdAt

            // Contents compare every chat field and the shown user data (TUser's equals reads only
            // its objectId), so any change of the message or its sender rebinds the row.
            override fun areContentsTheSame(oldItem: ChatAndUser, newItem: ChatAndUser): Boolean =
                oldItem == newItem && oldItem.name == newItem.name && oldItem.user?.face == newItem.user?.face
        }
    }

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder maps each one to its holder
     * class.
     */
    private var TYPE_MINE_Text = 0
    private val TYPE_MINE_Pic = 1
    private val TYPE_FRIENDS_Text = 2
    private val TYPE_FRIENDS_Pic = 3
    private val TYPE_INVITATION = 4
    private val TYPE_MAX_COUNT = 5

    // chat types 3 to 6 are shown as invitations, chat type 2 is an image
    override fun getItemViewType(position: Int): Int =
        if(getItem(position).chat.chatType == ChatType.invitation_text ||
            getItem(position).chat.chatType == ChatType.invitation_pic ||
            getItem(position).chat.chatType == ChatType.leave ||
            getItem(position).chat.chatType == ChatType.join
        ) TYPE_INVITATION
        else {
            // Only non-invitation rows reach here. A sendUser equal to myUserObjectId selects the
            // mine layouts and any other value the friend ones; for example, a pic chat from
            // another user gives TYPE_FRIENDS_Pic, which is 3.
            if(myUserObjectId == getItem(position).chat.sendUser){
                if(getItem(position).chat.chatType == ChatType.pic) TYPE_MINE_Pic
                else TYPE_MINE_Text
            }else{
                if(getItem(position).chat.chatType == ChatType.pic) TYPE_FRIENDS_Pic
                else TYPE_FRIENDS_Text
            }
        }

    /**
     * viewType always comes from getItemViewType, which returns only 0 to 4, so the else branch is
     * not reached by those values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_INVITATION -> ChatInvitationViewHolder.create(parent)
            TYPE_MINE_Pic -> ChatMePicHolder.create(parent)
            TYPE_MINE_Text -> ChatMeTextHolder.create(parent)
            TYPE_FRIENDS_Pic -> ChatFriendPicHolder.create(parent)
            TYPE_FRIENDS_Text -> ChatFriendTextHolder.create(parent);
            else -> ChatInvitationViewHolder.create(parent)
        }
    }

    /**
     * Dispatches on the holder's concrete class rather than on the view type; the invitation and
     * mine text holders get only the item, while the other three also get imageListener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = getItem(position)
        when (holder) {
            is ChatInvitationViewHolder -> {
                holder.bind(current)
            }
            is ChatMePicHolder -> {
                holder.bind(current, imageListener)
            }
            is ChatMeTextHolder -> {
                holder.bind(current)
            }
            is ChatFriendPicHolder -> {
                holder.bind(current, imageListener)
            }
            is ChatFriendTextHolder -> {
                holder.bind(current, imageListener)
            }
        }

        // The item is looked up by holder.adapterPosition when the press happens, not by the bound
        // position, because the list may have shifted since binding. A row being removed has no
        // position, and its press is not handled.
        holder.itemView.setOnLongClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            clipboardListener(getItem(holder.adapterPosition).chat.message)
            true
        }
    }

    private var clicked = false
    private val mOnTouchListener = View.OnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            Mylog.e("AdapterChat", "ACTION_UP")
            if(clicked) {
                clicked = false
                return@OnTouchListener true
            }
        }else if(event.action == MotionEvent.ACTION_DOWN) {
            Mylog.e("AdapterChat", "ACTION_DOWN")
        }else if (event.action == MotionEvent.ACTION_CANCEL) {
            Mylog.e("AdapterChat", "ACTION_CANCEL")
        }
        return@OnTouchListener false
    }

    private fun longClick(position: Int){
        clicked = true
    }
}
