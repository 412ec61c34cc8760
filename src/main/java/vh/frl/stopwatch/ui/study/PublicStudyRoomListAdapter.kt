/*
 * Shows public study rooms in a RecyclerView, where each row is a loading placeholder, a visible
 * room or a room the user has hidden. Rows from the view model are diffed by their index, and
 * getItemViewType picks the row kind from whether the row holds a room and whether that room's id
 * is listed in invisibility. Taps go to the three constructor callbacks with the room, and for
 * show and hide also with its current position.
 */
package vh.frl.stopwatch.ui.study

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import vh.frl.stopwatch.model.DataInvisibility
import vh.frl.stopwatch.model.DataStudyRoom
import vh.frl.stopwatch.viewholder.HiddenStudyRoomViewHolder
import vh.frl.stopwatch.viewholder.LoadingViewHolder
import vh.frl.stopwatch.viewholder.PublicStudyRoomViewHolder

class PublicStudyRoomListAdapter(val itemClickListener: (DataStudyRoom)->Unit,
                                 val showStudyRoomListener: (Int, DataStudyRoom)->Unit,
                                 val hideStudyRoomListener: (Int, DataStudyRoom)->Unit):
    ListAdapter<PublicStudyRoomListViewModel.ListData, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows are matched by index, so a placeholder that later receives its room counts as the
         * same row changing, not as a removal and an insertion.
         */
        private val diffCallback = object: DiffUtil.ItemCallback<PublicStudyRoomListViewModel.ListData>() {
            override fun areItemsTheSame(
                oldItem: PublicStudyRoomListViewModel.ListData,
                newItem: PublicStudyRoomListViewModel.ListData
            ): Boolean {

                return oldItem.index == newItem.index
            }

            override fun areContentsTheSame(
                oldItem: PublicStudyRoomListViewModel.ListData,
                newItem: PublicStudyRoomListViewModel.ListData
            ): Boolean {

                // Contents count as equal only for the same room object, so a new search or reload
                // that puts other rooms at the same indices rebinds those rows.
                return oldItem.item == newItem.item
            }
        }
    }

    /**
     * Setting this does not refresh any row by itself; view types are recomputed only when rows
     * are rebound.
     */
    var invisibility: DataInvisibility? = null

    /**
     * Any view type other than typeItem or typeHidden gets a loading holder in onCreateViewHolder.
     */
    val typeLoading = 1
    val typeItem = 2
    val typeHidden = 3

    override fun getItemViewType(position: Int): Int {

        val item = getItem(position)

        // Rows without a room are checked first, so the hidden test only sees rows that have a
        // room.
        return if (item?.item == null) {
            typeLoading
        } else if (invisibility?.studyRoomIds?.contains(getItem(position)?.item?.objectId ?: "") == true) {
            typeHidden
        } else {
            typeItem
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        return when (viewType) {
            typeItem -> PublicStudyRoomViewHolder.create(parent)
            typeHidden -> HiddenStudyRoomViewHolder.create(parent)
            else -> LoadingViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is PublicStudyRoomViewHolder) {
            // The assertion holds because this holder is created only for typeItem, which is
            // chosen only when the row has a room.
            holder.bind(getItem(position)?.item!!)
            holder.setOnClicked {
                // The position is read at click time, so the callback follows moves made after
                // binding. A row animating out after a list replacement has no position (-1) and
                // takes no tap.
                val data = currentList.getOrNull(holder.adapterPosition)
                data?.item?.let { itemClickListener.invoke(it) }
            }
            holder.setOnHideClicked {
                val data = currentList.getOrNull(holder.adapterPosition)
                data?.item?.let { hideStudyRoomListener.invoke(holder.adapterPosition, it) }
            }

        } else if (holder is HiddenStudyRoomViewHolder) {
            // Hidden rows bind no room data; their only action is a tap that passes the position
            // and room to showStudyRoomListener.
            holder.setOnClicked {
                val data = currentList.getOrNull(holder.adapterPosition)
                data?.item?.let { showStudyRoomListener.invoke(holder.adapterPosition, it) }
            }
        }
    }
}
