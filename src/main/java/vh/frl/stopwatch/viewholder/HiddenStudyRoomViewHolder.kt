/*
 * Builds the hidden-study-room row: create inflates the layout without attaching it, and
 * setOnClicked routes taps on the tvButton button to the given action.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import kotlinx.android.extensions.LayoutContainer

import vh.frl.stopwatch.R

class HiddenStudyRoomViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun setOnClicked(listener: () -> Unit) {
        // Only one listener is kept, so a later call overwrites this one rather than adding to it.
        containerView.findViewById<MaterialButton>(R.id.tvButton).setOnClickListener {
            listener()
        }
    }

    companion object {
        fun create(parent: ViewGroup): HiddenStudyRoomViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_hidden_studyroom_row, parent, false)
            return HiddenStudyRoomViewHolder(view)
        }
    }
}
