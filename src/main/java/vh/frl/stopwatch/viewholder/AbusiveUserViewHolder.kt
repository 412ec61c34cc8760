/*
 * Shows one blocked user per list row: create inflates the row under the parent without attaching
 * it, bind fills in the nickname and the blocking time, and setOnClicked sends taps on the delete
 * icon to a caller-supplied callback.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.abusive_user_row.*

import vh.frl.stopwatch.R
import vh.frl.stopwatch.model.AbusiveUser
import vh.frl.stopwatch.util.TimeUtil

/**
 * 濫用ユーザー行
 */
class AbusiveUserViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer{

    fun bind(item : AbusiveUser){
        containerView.findViewById<TextView>(R.id.tvName).text = item.nickName.toString()
        // TimeUtil formats the blocking time with the row's context, which is taken from tvDate.
        containerView.findViewById<TextView>(R.id.tvDate).text = TimeUtil.convertSimpleDate(tvDate.context,item.blockedAt)
    }

    fun setOnClicked(listener : () -> Unit){
        // Each call replaces the icon's previous listener, so a recycled row fires only the most
        // recent callback.
        ivDelete.setOnClickListener { listener() }
    }

    companion object{
        fun create(parent: ViewGroup):  AbusiveUserViewHolder{
            val v = LayoutInflater.from(parent.context).inflate(R.layout.abusive_user_row,parent,false)
            return  AbusiveUserViewHolder(v)
        }
    }
}
