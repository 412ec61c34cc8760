package vh.frl.stopwatch.ui.study

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vh.frl.stopwatch.model.AbusiveUser
import vh.frl.stopwatch.viewholder.AbusiveUserViewHolder

class AbusiveUsersAdapter(
    val context: Context,
    val onUnblockClicked: (position: Int, abusiveUser: AbusiveUser) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val list = arrayListOf<AbusiveUser>()

    fun replaceList(newList: List<AbusiveUser>) {
        // Removal is announced before the new rows are added, so the view never sees a count that
        // disagrees with the list. An empty old list skips that step.
        if (list.isNotEmpty()) {
            val size = list.size
            list.clear()
            notifyItemRangeRemoved(0, size)
        }
        list.addAll(newList)
        notifyItemRangeInserted(0, list.size)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return AbusiveUserViewHolder.create(parent)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is AbusiveUserViewHolder) {
            holder.bind(list[position])
            holder.setOnClicked {
                // The index is read when the row is clicked, not when it was bound, so rows
                // inserted or removed since binding don't shift which user is passed. A row
                // animating out after a list replacement has no position and takes no tap.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) onUnblockClicked(position, list[position])
            }
        }
    }
}
