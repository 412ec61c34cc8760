/*
 * Shows a list that mixes study-room info rows with per-user stopwatch rows. Each item's subtype
 * maps to one of two view-type ints, which pick the holder class; binding then switches on that
 * holder class and casts the item to match. The owner and user ids and themeColor are read only at
 * bind or click time, so changing them does not redraw rows already bound.
 */
package vh.frl.stopwatch.ui.study

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vh.frl.stopwatch.model.LoginUser
import vh.frl.stopwatch.util.Utils
import vh.frl.stopwatch.viewholder.StopWatchLargeViewHolder
import vh.frl.stopwatch.viewholder.StudyRoomNoticeViewHolder

class StudyRoomDetailAdapter(
        val deleteUserListener: ((LoginUser) -> Unit),
        val addAbusiveUserListener: ((LoginUser) -> Unit)) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var ownerUserId = ""
    var myUserId = ""
    val list = arrayListOf<StudyRoomDetailViewModel.StudyRoomDetailItem>()
    var themeColor = Utils.getRandomColor(0)
    val typeStudyRoomConfig = 1
    val typeUserStopWatch = 2

    /**
     * Clears and refills in two notified steps, skipping either when its list is empty: with 3 old
     * and 5 new items it sends remove(0, 3) and then insert(0, 5).
     */
    fun replaceList(newList: ArrayList<StudyRoomDetailViewModel.StudyRoomDetailItem>) {
        if (list.isNotEmpty()) {
            val count = list.size
            list.clear()
            notifyItemRangeRemoved(0, count)
        }
        if (newList.isNotEmpty()) {
            list.addAll(newList)
            notifyItemRangeInserted(0, list.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every subtype other than UserStopWatch falls to typeStudyRoomConfig, and its item is
        // cast to StudyRoomInfo when bound.
        return if (list[position] is StudyRoomDetailViewModel.StudyRoomDetailItem.UserStopWatch) {
            typeUserStopWatch
        } else {
            typeStudyRoomConfig
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == typeUserStopWatch) {
            StopWatchLargeViewHolder.create(parent)
        } else {
            StudyRoomNoticeViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StopWatchLargeViewHolder) {
            val item = list[position] as StudyRoomDetailViewModel.StudyRoomDetailItem.UserStopWatch
            holder.bind(themeColor, item.item, myUserId)
            // The room owner removes users; everyone else reports them
            holder.setOnClicked {
                // The ids are compared when the click happens, not when the row is bound.
                if (ownerUserId == myUserId) {
                    deleteUserListener.invoke(item.item)
                } else {
                    addAbusiveUserListener.invoke(item.item)
                }
            }
        } else if (holder is StudyRoomNoticeViewHolder) {
            val item = list[position] as StudyRoomDetailViewModel.StudyRoomDetailItem.StudyRoomInfo
            holder.bind(themeColor, item.item)
        }
    }

    override fun getItemCount() = list.size
}
