package vh.frl.stopwatch.ui.study

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.viewholder.EmptyStudyRoomViewHolder
import vh.frl.stopwatch.viewholder.StudyRoomViewHolder

/**
 * Shows joined rooms, followed by an optional add slot that calls addClickListener.
 */
class StudyRoomListAdapter(
    val context: Context,
    val itemClickListener: (DataStudyRoom) -> Unit,
    val addClickListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries are nullable because null stands for the add slot, not a room.
     */
    val list = ArrayList<DataStudyRoom?>()
    val typeAdd = 1
    val typeItem = 2

    /**
     * Replaces all rooms and appends an add slot while fewer than [maxStudyRoomJoin] rooms are joined.
     * */
    fun replaceList(newList: List<DataStudyRoom>, maxStudyRoomJoin: Int) {

        if (list.isNotEmpty()){
            // The size is read before clear(), which would set it to 0.
            val size = list.size
            list.clear()
            notifyItemRangeRemoved(0, size)
        }

        // For example, with a maxStudyRoomJoin of 3, two rooms give three entries (the third is
        // the add slot), while three rooms give no add slot.
        list.addAll(newList)

        // A trailing null marks the add slot
        if (list.size < maxStudyRoomJoin) { list.add(null) }

        // The inserted range covers every entry, including the add slot.
        notifyItemRangeInserted(0, list.size)
    }

    override fun getItemViewType(position: Int): Int {
        return if (list[position] == null) typeAdd else typeItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == typeItem) StudyRoomViewHolder.create(parent)
        else EmptyStudyRoomViewHolder.create(parent)
    }

    override fun getItemCount(): Int {
     return list.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is StudyRoomViewHolder){
            holder.bind(list[position]!!)
            holder.setOnClicked {
                // adapterPosition is read when the click happens, not when the row is bound, so a
                // row that has moved reports its current entry. A row animating out after a list
                // replacement has no position (-1) and takes no tap.
                list.getOrNull(holder.adapterPosition)?.let { itemClickListener(it) }
            }
        }else{
            (holder as EmptyStudyRoomViewHolder).setOnClicked {
                addClickListener()
            }
        }
    }
}
