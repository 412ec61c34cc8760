/*
 * Fills the notice card of a study room from a DataStudyRoom: the background in the theme color,
 * the title and password through formatted string resources, the notice text and the member count.
 * The create method inflates the card, and bind fills it.
 */
package vh.frl.stopwatch.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.card_notice.*

import vh.frl.stopwatch.R
import vh.frl.stopwatch.model.DataStudyRoom

class StudyRoomNoticeViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        fun create(parent: ViewGroup): StudyRoomNoticeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_notice, parent, false)
            return StudyRoomNoticeViewHolder(view)
        }
    }

    fun bind(themeColor: Int, item: DataStudyRoom) {

        cardView.setCardBackgroundColor(ContextCompat.getColor(cardView.context, themeColor))
        tvTitle.text = tvTitle.context.getString(R.string.lable_studyroom_title, item.title)

        // TextUtils.isEmpty treats null and "" alike, so a room without a password hides the line.
        // Both branches set visibility, so a recycled card never keeps the old state.
        if (TextUtils.isEmpty(item.password)) tvPassword.visibility = View.GONE
        else {
            tvPassword.visibility = View.VISIBLE
            tvPassword.text = tvPassword.context.getString(R.string.lable_studyroom_password, item.password)
        }

        tvNotice.text = item.notice
        // Current over maximum, for example 3 members of 10 shows "3 / 10".
        tvMember.text = "${item.currentMember} / ${item.maxMember}"

    }

}
