package vh.frl.stopwatch.ui.study

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import vh.frl.stopwatch.model.DataStudyLog
import vh.frl.stopwatch.viewholder.LoadingViewHolder
import vh.frl.stopwatch.viewholder.StatisticsEditViewHolder

/**
 * Rows whose log is null act as loading placeholders. Only rows with a log get a delete handler.
 */
class StatisticsEditAdapter(val deleteClickListener: (DataStudyLog) -> Unit
                            ) : ListAdapter<EditableStudyLog, RecyclerView.ViewHolder>(diffCallback) {

    val typeLoading = 1
    val typeItem = 2

    override fun getItemViewType(position: Int): Int {
        // A null item or a null log both map to the loading row.
        return if (getItem(position)?.log == null) {
            typeLoading
        } else {
            typeItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == typeItem) {
            StatisticsEditViewHolder.create(parent)
        } else {
            LoadingViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatisticsEditViewHolder) {
            val item = getItem(position)
            // Only item-type rows reach here, and that type requires a non-null log.
            holder.bind(item?.log!!)
            holder.setOnDeleteClicked {
                // Looks up the item at click time rather than capturing it at bind time, so a
                // holder rebound to another row deletes the current log. A row animating out after
                // a list replacement has no position (-1) and takes no tap.
                currentList.getOrNull(holder.adapterPosition)?.log?.let {
                    deleteClickListener.invoke(it)
                }

            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<EditableStudyLog>() {
            // Row identity comes from index; contents are the same only for the same log object,
            // so a reload that brings other logs to the same positions rebinds those rows.
            override fun areItemsTheSame(oldItem: EditableStudyLog, newItem: EditableStudyLog): Boolean {
                return oldItem.index == newItem.index
            }

            override fun areContentsTheSame(oldItem: EditableStudyLog, newItem: EditableStudyLog): Boolean {
                return oldItem.log == newItem.log
            }
        }
    }
}
