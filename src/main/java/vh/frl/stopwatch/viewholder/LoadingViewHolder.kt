/*
 * Provides a row that holds only the progress bar layout and has no bind step, so it looks the
 * same at any position.
 */
package vh.frl.stopwatch.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import vh.frl.stopwatch.R

class LoadingViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        fun create(parent: ViewGroup): LoadingViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.templete_progressbar,
                    parent,
                    false
                )
            return LoadingViewHolder(view)
        }
    }
}
