/*
 * Shows a scrollable list of study logs that can be refreshed by a swipe, extended by scrolling
 * and reduced by deleting single entries. In onActivityCreated the list gets its layout manager,
 * scroll listener and adapter. Each result from viewModel.resultEvent then replaces the adapter's
 * list and stops the refresh spinner, and a first reload starts the loading. Deleting goes through
 * the adapter's click callback, which asks for confirmation before it hands the log to
 * viewModel.delete.
 */
package vh.frl.stopwatch.ui.study

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import javax.inject.Inject

import vh.frl.stopwatch.R
import vh.frl.stopwatch.data.repo.LocalAccountRepository
import vh.frl.stopwatch.data.repo.TimeSaverRepository
import vh.frl.stopwatch.di.base.Injectable
import vh.frl.stopwatch.ext.DialogNegativeButton
import vh.frl.stopwatch.ext.DialogPositiveButton
import vh.frl.stopwatch.ext.showAlert
import vh.frl.stopwatch.ui.BaseFragment
import vh.frl.stopwatch.ui.MainActivity
import vh.frl.stopwatch.widget.layout.controller.StopWatchManager

class StatisticsEditFragment : BaseFragment(), Injectable {

    @Inject
    override lateinit var viewModel: StatisticsEditViewModel

    override fun getTitleResourceId(): Int = R.string.title_editStatistics
    override fun getTitleBarColor(): Int = 0

    override fun startFragment(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a context, neither the layout manager nor the scroll listener is set, and the
        // list then neither lays out nor asks for more items.
        context?.let {
            val lm = LinearLayoutManager(it)
            view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = lm
            setupScrollListener(lm)
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setColorSchemeResources(
                R.color.swype_1, R.color.swype_2, R.color.swype_3, R.color.swype_4
        )
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            viewModel.reload()
        }

        // Bound to viewLifecycleOwner, so the observer goes away with the view. Every result,
        // including the one from the first reload, also ends the swipe refresh indicator.
        viewModel.resultEvent.observe(
                viewLifecycleOwner,
                Observer        {
                    adapter.submitList(it)
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
                }
        )

        viewModel.reload()

    }

    private fun setupScrollListener(layoutManager: LinearLayoutManager) {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // On every scroll, hands the view model the visible row count, the last visible
                // position and the total item count, and leaves the load-more decision to it. For
                // example, it passes 8, 39 and 40 when the last of 40 rows is on screen.
                viewModel.listScrolled(layoutManager.childCount, layoutManager.findLastVisibleItemPosition(), layoutManager.itemCount)
            }
        })
    }

    /**
     * Created together with the fragment, but the callback reads the view only when a delete is
     * tapped. The message shows the log's converted study date and the duration StopWatchManager
     * computes for it, joined as "date, times". Only the positive button deletes the log.
     */
    val adapter = StatisticsEditAdapter({
        val date = TimeSaverRepository(view!!.findViewById<TextView>(R.id.tvDate).context,
                LocalAccountRepository(view!!.findViewById<TextView>(R.id.tvDate).context)
        ).convertStudyDate(it.studyDate)
        val times = StopWatchManager().let{ manager ->
            manager.studyLog = it
            manager.getUpdatedTime()
        }
        (activity as MainActivity).showAlert(R.string.title_delete_study_log, message = getString(R.string.message_delete_study_log, "$date, $times"),
                positiveButton  = DialogPositiveButton(R.string.button_delete_study_log, DialogInterface.OnClickListener { di, i ->
                    viewModel.delete(it)
                }),
                negativeButton  = DialogNegativeButton(R.string.button_cancel)
        )

    })

    private fun showRefreshUI() {
        activityMain?.showProgressBG()
    }
    private fun hideRefreshUI() {
        activityMain?.hideProgressBG()
    }

    override fun refreshStudyLogUI() {}
    override fun needRefresh() {
    }
}
