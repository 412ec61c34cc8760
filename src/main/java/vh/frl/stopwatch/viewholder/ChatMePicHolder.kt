/*
 * Renders the user's own photo message. bind sets the tap on the photo to call imageListener with
 * the sender's name and picture URL. It shows a spinner or a failure icon to match the chat's
 * transfer status, then loads the picture. create inflates the row without attaching it to the
 * parent.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.activity_chat_list_row_mine_pic.*

import vh.frl.stopwatch.R
import vh.frl.stopwatch.constant.ChatTransferStatus
import vh.frl.stopwatch.database.room.join.ChatAndUser
import vh.frl.stopwatch.network.api.param.getS3URL

/**
 * 自分の写真
 */
class ChatMePicHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),LayoutContainer {

    fun bind(item: ChatAndUser, imageListener: (nickName: String, pic: String) -> Unit) {
        val c = item.chat
        ivPic.setOnClickListener{
            imageListener(item.name,c.pic.getS3URL())
        }
        ivFail.setOnClickListener {

        }
        // Exactly one state is shown: SENDING shows only the spinner, FAILED shows only the
        // failure icon, and any other status hides both. Every branch sets both visibilities
        // because a recycled row keeps whatever the previous bind left.
        if (c.status == ChatTransferStatus.SENDING){//送信中
            progressBar.visibility = View.VISIBLE
            ivFail.visibility = View.GONE
        }else if (c.status == ChatTransferStatus.FAILED){//送信失敗
            progressBar.visibility = View.GONE
            ivFail.visibility = View.VISIBLE
        }else{//送信完了
            progressBar.visibility = View.GONE
            ivFail.visibility = View.GONE
        }
        // Glide.with(ivPic) ties the request to the view, and centerCrop fills the image area.
        Glide.with(ivPic).load(c.pic.getS3URL()).centerCrop().into(ivPic)
    }

    companion object {
        fun create(parent: ViewGroup): ChatMePicHolder{
            val v = LayoutInflater.from(parent.context).inflate(R.layout.activity_chat_list_row_mine_pic,parent,false)
            return ChatMePicHolder(v)
        }
    }
}
